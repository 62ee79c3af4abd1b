/*
 * Builds a new CreditCardsViewModel in two stages. get() pulls five constructor values from their
 * providers and calls newInstance. It then pulls preferences, analytics and cache from three more
 * providers and sets them through ViewModelInjector. Nothing is cached, so each get() call queries
 * all eight providers and returns a distinct view model. Unlike the cart factories, AppPreferences
 * reaches this view model only through the injected field, not through its constructor.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CreditCardsViewModel_Factory implements ResultProvider<CreditCardsViewModel> {
  // The first five provider fields feed the constructor; the last three feed the fields injected
  // after it.
  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

  private final ResultProvider<DeviceService> deviceServiceImplProvider;

  private final ResultProvider<OrderApi> orderApiProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  // The only AppPreferences source here; it is used solely for field injection after construction.
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private CreditCardsViewModel_Factory(ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<DeviceService> deviceServiceImplProvider, ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.envSettingsProvider = envSettingsProvider;
    this.deviceServiceImplProvider = deviceServiceImplProvider;
    this.orderApiProvider = orderApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  // Constructor arguments are fetched left to right, then the fields are injected. The constructor
  // therefore runs before preferences, analytics and cache are set on the instance. If any
  // provider throws, no view model is returned.
  @Override
  public CreditCardsViewModel get() {
    CreditCardsViewModel instance = newInstance(sessionManagerProvider.get(), envSettingsProvider.get(), deviceServiceImplProvider.get(), orderApiProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  // Arguments must match the constructor's order exactly; each provider lands in the field of the
  // same position.
  public static CreditCardsViewModel_Factory create(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<DeviceService> deviceServiceImplProvider, ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
    return new CreditCardsViewModel_Factory(sessionManagerProvider, envSettingsProvider, deviceServiceImplProvider, orderApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  // Builds the object from the five constructor values alone. Preferences, analytics and cache
  // stay unset until the caller injects them, as get() does.
  public static CreditCardsViewModel newInstance(SessionManager sessionManager,
      ServerEnvironmentConfig configSettings, DeviceService deviceService, OrderApi orderApi,
      GetRemoteConfigValueUseCase getRemoteConfigValue) {
    return new CreditCardsViewModel(sessionManager, configSettings, deviceService, orderApi, getRemoteConfigValue);
  }
}
