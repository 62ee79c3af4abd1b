/*
 * Builds a new CartViewModel in two stages. get() pulls six constructor values from their
 * providers and calls newInstance. It then pulls preferences, analytics and cache from three more
 * providers and sets them through ViewModelInjector. No result is cached, so each get() call
 * queries all nine providers and returns a distinct view model. The constructor order here starts
 * with the device service and differs from CartReceiptViewModel_Factory, so the two factories
 * cannot share argument lists.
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
public final class CartViewModel_Factory implements ResultProvider<CartViewModel> {
  // The first six provider fields supply the constructor; the last three supply fields injected
  // after it.
  private final ResultProvider<DeviceService> deviceServiceImplProvider;

  private final ResultProvider<OrderApi> orderApiProvider;

  // prefsProvider and appSharedPreferencesProvider both yield AppPreferences but are separate
  // providers. One goes to the constructor and the other to the injected field, and each is
  // queried on its own.
  private final ResultProvider<AppPreferences> prefsProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private CartViewModel_Factory(ResultProvider<DeviceService> deviceServiceImplProvider,
      ResultProvider<OrderApi> orderApiProvider, ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
    this.deviceServiceImplProvider = deviceServiceImplProvider;
    this.orderApiProvider = orderApiProvider;
    this.prefsProvider = prefsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.envSettingsProvider = envSettingsProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  // Constructor arguments are fetched left to right, then the three fields are injected. The
  // CartViewModel constructor therefore runs before preferences, analytics and cache are set on
  // it. If any provider throws, nothing is returned.
  @Override
  public CartViewModel get() {
    CartViewModel instance = newInstance(deviceServiceImplProvider.get(), orderApiProvider.get(), prefsProvider.get(), sessionManagerProvider.get(), envSettingsProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  // Parameter order matters: the two AppPreferences providers share a type, so swapping them
  // compiles but feeds each one to the wrong place.
  public static CartViewModel_Factory create(ResultProvider<DeviceService> deviceServiceImplProvider,
      ResultProvider<OrderApi> orderApiProvider, ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
    return new CartViewModel_Factory(deviceServiceImplProvider, orderApiProvider, prefsProvider, sessionManagerProvider, envSettingsProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  // Builds the object from the six constructor values alone, without the three injected fields,
  // which get() sets afterwards.
  public static CartViewModel newInstance(DeviceService deviceService, OrderApi orderApi,
      AppPreferences appPreferences, SessionManager sessionManager,
      ServerEnvironmentConfig configSettings, GetRemoteConfigValueUseCase getRemoteConfigValue) {
    return new CartViewModel(deviceService, orderApi, appPreferences, sessionManager, configSettings, getRemoteConfigValue);
  }
}
