/*
 * Builds a new FulfillmentViewModel in two phases on every get call. Six providers first supply
 * the constructor arguments through newInstance. Three more then supply the preferences, analytics
 * and cache values, which ViewModelInjector sets on the finished instance. create only stores the
 * nine providers, so nothing is resolved until get, and each get queries every provider once.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class FulfillmentViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  /**
   * Feeds the constructor's AppPreferences argument; appSharedPreferencesProvider also yields
   * AppPreferences, but for the member set after construction, so the two can hold different
   * objects if the providers return different instances.
   */
  private final ResultProvider prefsProvider;

  private final ResultProvider envSettingsProvider;

  private final ResultProvider deviceServiceImplProvider;

  private final ResultProvider orderApiProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  /**
   * The first of three providers used only after construction, in the same order
   * FulfillmentViewModel_MembersInjector uses.
   */
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private FulfillmentViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider prefsProvider, ResultProvider envSettingsProvider,
      ResultProvider deviceServiceImplProvider, ResultProvider orderApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.prefsProvider = prefsProvider;
    this.envSettingsProvider = envSettingsProvider;
    this.deviceServiceImplProvider = deviceServiceImplProvider;
    this.orderApiProvider = orderApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Construction has to come before the three inject calls because they need an existing instance;
   * each cast assumes its provider returns the matching type and throws ClassCastException
   * otherwise.
   */
  @Override
  public FulfillmentViewModel get() {
    FulfillmentViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (AppPreferences) prefsProvider.get(), (ServerEnvironmentConfig) envSettingsProvider.get(), (DeviceService) deviceServiceImplProvider.get(), (OrderApi) orderApiProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The argument order must match the constructor exactly: all nine parameters share the type
   * ResultProvider, so a swap compiles and only shows up as a cast failure inside get.
   */
  public static FulfillmentViewModel_Factory create(ResultProvider sessionManagerProvider,
      ResultProvider prefsProvider, ResultProvider envSettingsProvider,
      ResultProvider deviceServiceImplProvider, ResultProvider orderApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new FulfillmentViewModel_Factory(sessionManagerProvider, prefsProvider, envSettingsProvider, deviceServiceImplProvider, orderApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Takes resolved values instead of providers and sets none of the three later members, so a view
   * model built here alone lacks preferences, analytics and cache.
   */
  public static FulfillmentViewModel newInstance(SessionManager sessionManager,
      AppPreferences prefs, ServerEnvironmentConfig envSettings, DeviceService deviceServiceImpl,
      OrderApi orderApi, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new FulfillmentViewModel(sessionManager, prefs, envSettings, deviceServiceImpl, orderApi, getRemoteConfigValueUseCase);
  }
}
