/*
 * Builds HomeViewModel instances from seventeen stored providers. Fourteen supply constructor
 * arguments and three supply members that are set after construction. get pulls a value from every
 * provider on each call, casts it to the expected type, constructs the model through newInstance,
 * then sets preferences, analytics and cache through ViewModelInjector. create is the only way to
 * build the factory, because the constructor is private.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CheckinEligibilityUseCase;
import com.pelveno.internal.internal.CheckinUseCase;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.LocationApi;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.ProfileApi;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.RemoteConfigManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;

public final class HomeViewModel_Factory implements ResultProvider {
  /**
   * Its value is cast to RefillApi in get.
   */
  private final ResultProvider rxApiProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider envSettingsProvider;

  private final ResultProvider customerApiProvider;

  private final ResultProvider sharedProfilesApiProvider;

  /**
   * Passed as a constructor argument. cacheProvider, also cast to CacheService, feeds the separate
   * member-injection step.
   */
  private final ResultProvider cacheServiceProvider;

  private final ResultProvider orderApiProvider;

  private final ResultProvider pharmacyApiProvider;

  /**
   * Its value is cast to LocationApi in get.
   */
  private final ResultProvider patientApiProvider;

  /**
   * Supplies the AppPreferences constructor argument. appSharedPreferencesProvider supplies the
   * AppPreferences member set after construction.
   */
  private final ResultProvider prefsProvider;

  private final ResultProvider remoteConfigManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  /**
   * Its value is cast to CheckinUseCase.
   */
  private final ResultProvider getCheckinStatusUseCaseProvider;

  private final ResultProvider getCheckinEligibilityUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private HomeViewModel_Factory(ResultProvider rxApiProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider envSettingsProvider,
      ResultProvider customerApiProvider,
      ResultProvider sharedProfilesApiProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider orderApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider patientApiProvider, ResultProvider prefsProvider,
      ResultProvider remoteConfigManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider getCheckinStatusUseCaseProvider,
      ResultProvider getCheckinEligibilityUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    // Every provider is stored as given, with no null check. A null provider fails only when get
    // calls it.
    this.rxApiProvider = rxApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.envSettingsProvider = envSettingsProvider;
    this.customerApiProvider = customerApiProvider;
    this.sharedProfilesApiProvider = sharedProfilesApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.patientApiProvider = patientApiProvider;
    this.prefsProvider = prefsProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.getCheckinStatusUseCaseProvider = getCheckinStatusUseCaseProvider;
    this.getCheckinEligibilityUseCaseProvider = getCheckinEligibilityUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each provider's get runs once per call, left to right, so each HomeViewModel receives
    // whatever the providers return at that moment. A provider that returns the wrong type fails
    // its cast with ClassCastException before the model exists.
    HomeViewModel instance = newInstance((RefillApi) rxApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (ServerEnvironmentConfig) envSettingsProvider.get(), (CustomerApi) customerApiProvider.get(), (ProfileApi) sharedProfilesApiProvider.get(), (CacheService) cacheServiceProvider.get(), (OrderApi) orderApiProvider.get(), (PharmacyApi) pharmacyApiProvider.get(), (LocationApi) patientApiProvider.get(), (AppPreferences) prefsProvider.get(), (RemoteConfigManager) remoteConfigManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get(), (CheckinUseCase) getCheckinStatusUseCaseProvider.get(), (CheckinEligibilityUseCase) getCheckinEligibilityUseCaseProvider.get());
    // Members are set only after construction and in the order preferences, analytics, cache, so
    // the HomeViewModel constructor cannot rely on them.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static HomeViewModel_Factory create(ResultProvider rxApiProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider envSettingsProvider,
      ResultProvider customerApiProvider,
      ResultProvider sharedProfilesApiProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider orderApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider patientApiProvider, ResultProvider prefsProvider,
      ResultProvider remoteConfigManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider getCheckinStatusUseCaseProvider,
      ResultProvider getCheckinEligibilityUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    // Arguments are forwarded in the constructor's parameter order. Reordering either list would
    // silently swap providers of the same declared type.
    return new HomeViewModel_Factory(rxApiProvider, sessionManagerProvider, envSettingsProvider, customerApiProvider, sharedProfilesApiProvider, cacheServiceProvider, orderApiProvider, pharmacyApiProvider, patientApiProvider, prefsProvider, remoteConfigManagerProvider, getRemoteConfigValueUseCaseProvider, getCheckinStatusUseCaseProvider, getCheckinEligibilityUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static HomeViewModel newInstance(RefillApi rxApi, SessionManager sessionManager,
      ServerEnvironmentConfig envSettings, CustomerApi customerApi, ProfileApi sharedProfilesApi,
      CacheService cacheService, OrderApi orderApi, PharmacyApi pharmacyApi, LocationApi patientApi,
      AppPreferences prefs, RemoteConfigManager remoteConfigManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, CheckinUseCase getCheckinStatusUseCase,
      CheckinEligibilityUseCase getCheckinEligibilityUseCase) {
    // Calls the constructor only. The three members are left unset, so a caller that uses this
    // directly must set them, as get does.
    return new HomeViewModel(rxApi, sessionManager, envSettings, customerApi, sharedProfilesApi, cacheService, orderApi, pharmacyApi, patientApi, prefs, remoteConfigManager, getRemoteConfigValueUseCase, getCheckinStatusUseCase, getCheckinEligibilityUseCase);
  }
}
