/*
 * Builds SettingsViewModel instances from ten providers in two steps. First it constructs the view
 * model from seven constructor dependencies, then it sets three more members through
 * ViewModelInjector. create only stores the providers; each get() call pulls a value from every
 * provider and returns a new, fully injected view model. newInstance does only the constructor
 * step, so a view model made by calling it directly is missing the three members.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

/**
 * Instances come only from create, because the constructor is private.
 */
public final class SettingsViewModel_Factory implements ResultProvider {
  /**
   * Each field holds a provider, not a value; nothing is resolved until get() is called.
   */
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider envSettingsProvider;

  private final ResultProvider cacheServiceProvider;

  private final ResultProvider customerApiProvider;

  private final ResultProvider prefProvider;

  private final ResultProvider deviceServiceProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  /**
   * The last three providers feed member injection after construction, not the constructor. They
   * are separate from prefProvider and cacheServiceProvider even though they are cast to the same
   * types.
   */
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private SettingsViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider envSettingsProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider deviceServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.envSettingsProvider = envSettingsProvider;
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
  public SettingsViewModel get() {
    // Casts each provider result to the parameter type it fills; a provider that returns the wrong
    // type fails here with a ClassCastException. The argument order has to match newInstance
    // exactly.
    SettingsViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (ServerEnvironmentConfig) envSettingsProvider.get(), (CacheService) cacheServiceProvider.get(), (CustomerApi) customerApiProvider.get(), (AppPreferences) prefProvider.get(), (DeviceService) deviceServiceProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // The members are set only after the constructor has returned. Any constructor code therefore
    // runs before these three fields are filled.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    // Each get() call makes ten provider calls in total and returns a new view model each time.
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * Captures the providers in the same order the private constructor takes them.
   */
  public static SettingsViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider envSettingsProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider deviceServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new SettingsViewModel_Factory(sessionManagerProvider, envSettingsProvider, cacheServiceProvider, customerApiProvider, prefProvider, deviceServiceProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Calls the constructor only and does no member injection.
   */
  public static SettingsViewModel newInstance(SessionManager sessionManager,
      ServerEnvironmentConfig envSettings, CacheService cacheService, CustomerApi customerApi,
      AppPreferences pref, DeviceService deviceService,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new SettingsViewModel(sessionManager, envSettings, cacheService, customerApi, pref, deviceService, getRemoteConfigValueUseCase);
  }
}
