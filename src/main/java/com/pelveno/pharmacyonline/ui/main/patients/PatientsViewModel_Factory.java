/*
 * Builds PatientsViewModel instances from ten providers. get resolves seven constructor values
 * through newInstance: session manager, location api, cache service, customer api, preferences,
 * device service and remote-config use case. It then sets app preferences, analytics service and
 * cache through ViewModelInjector. Every get asks each provider once, so whether objects are
 * shared depends on the providers. The constructor is private, which leaves create as the only
 * public way to obtain a factory.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.LocationApi;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.ViewModelInjector;

public final class PatientsViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider apiProvider;

  /**
   * Goes to the constructor, while cacheProvider supplies the CacheService set by field injection
   * afterwards.
   */
  private final ResultProvider cacheServiceProvider;

  private final ResultProvider customerApiProvider;

  /**
   * Yields AppPreferences for the constructor, while appSharedPreferencesProvider supplies the
   * AppPreferences set after construction.
   */
  private final ResultProvider prefProvider;

  private final ResultProvider deviceServiceProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private PatientsViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider apiProvider, ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider deviceServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiProvider = apiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.customerApiProvider = customerApiProvider;
    this.prefProvider = prefProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PatientsViewModel get() {
    // The casts match newInstance's parameter types. A provider returning another type throws
    // ClassCastException here, before the view model exists.
    PatientsViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (LocationApi) apiProvider.get(), (CacheService) cacheServiceProvider.get(), (CustomerApi) customerApiProvider.get(), (AppPreferences) prefProvider.get(), (DeviceService) deviceServiceProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Member injection happens only after the constructor returns, in the same order the members
    // injector uses.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static PatientsViewModel_Factory create(ResultProvider sessionManagerProvider,
      ResultProvider apiProvider, ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider deviceServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new PatientsViewModel_Factory(sessionManagerProvider, apiProvider, cacheServiceProvider, customerApiProvider, prefProvider, deviceServiceProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static PatientsViewModel newInstance(SessionManager sessionManager, LocationApi api,
      CacheService cacheService, CustomerApi customerApi, AppPreferences pref,
      DeviceService deviceService, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    // Does no member injection. get supplies the remaining three values afterwards.
    return new PatientsViewModel(sessionManager, api, cacheService, customerApi, pref, deviceService, getRemoteConfigValueUseCase);
  }
}
