/*
 * Builds a new CartReceiptViewModel in two stages. get() first pulls six values from the
 * constructor providers and passes them to newInstance. It then pulls preferences, analytics and
 * cache from three more providers and sets them through ViewModelInjector. Nothing is cached:
 * every get() call asks all nine providers again and returns a distinct view model. create is the
 * public way to obtain a factory and keeps the providers in the order the constructor lists them.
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
public final class CartReceiptViewModel_Factory implements ResultProvider<CartReceiptViewModel> {
  // The first six provider fields feed the constructor; the last three feed the injected fields
  // after construction.
  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

  private final ResultProvider<DeviceService> deviceServiceImplProvider;

  private final ResultProvider<OrderApi> orderApiProvider;

  // prefsProvider and appSharedPreferencesProvider both yield AppPreferences but are separate
  // providers. The first feeds the constructor, the second the injected field, and get() queries
  // each one, so whether both receive the same object depends on the providers passed in.
  private final ResultProvider<AppPreferences> prefsProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private CartReceiptViewModel_Factory(ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<DeviceService> deviceServiceImplProvider, ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.envSettingsProvider = envSettingsProvider;
    this.deviceServiceImplProvider = deviceServiceImplProvider;
    this.orderApiProvider = orderApiProvider;
    this.prefsProvider = prefsProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  // Providers are called left to right in argument order, and the constructor runs before any
  // field injection. Code inside the CartReceiptViewModel constructor therefore cannot see the
  // preferences, analytics or cache fields set below. If any provider throws, no view model is
  // returned.
  @Override
  public CartReceiptViewModel get() {
    CartReceiptViewModel instance = newInstance(sessionManagerProvider.get(), envSettingsProvider.get(), deviceServiceImplProvider.get(), orderApiProvider.get(), prefsProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  // Arguments must follow this exact order. Two of them share the AppPreferences provider type, so
  // swapping them still compiles but wires the constructor and the injected field the wrong way
  // round.
  public static CartReceiptViewModel_Factory create(ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<DeviceService> deviceServiceImplProvider, ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
    return new CartReceiptViewModel_Factory(sessionManagerProvider, envSettingsProvider, deviceServiceImplProvider, orderApiProvider, prefsProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  // Builds the object from the six constructor values only. The three injected fields are left for
  // the caller to set, as get() does right after.
  public static CartReceiptViewModel newInstance(SessionManager sessionManager,
      ServerEnvironmentConfig configSettings, DeviceService deviceService, OrderApi orderApi,
      AppPreferences appPreferences, GetRemoteConfigValueUseCase getRemoteConfigValue) {
    return new CartReceiptViewModel(sessionManager, configSettings, deviceService, orderApi, appPreferences, getRemoteConfigValue);
  }
}
