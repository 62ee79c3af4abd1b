/*
 * Builds PurchaseHistoryViewModel instances. get passes the order API, the session manager and the
 * remote-config use case to the constructor through newInstance. It then sets preferences,
 * analytics service and cache through ViewModelInjector. The private constructor makes create the
 * only way to get a factory, and each get call builds a new view model from new provider reads.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.SessionManager;

public final class PurchaseHistoryViewModel_Factory implements ResultProvider<PurchaseHistoryViewModel> {
  private final ResultProvider<OrderApi> orderApiProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private PurchaseHistoryViewModel_Factory(ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.orderApiProvider = orderApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PurchaseHistoryViewModel get() {
    // The three constructor values are read first; the later injections run only after the object
    // exists, so the constructor works without them.
    PurchaseHistoryViewModel instance = newInstance(orderApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Lists the three constructor providers first and the three field-injection providers last,
   * matching the order get consumes them in.
   */
  public static PurchaseHistoryViewModel_Factory create(
      ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new PurchaseHistoryViewModel_Factory(orderApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Skips the three field injections; PurchaseHistoryViewModel_MembersInjector applies them to an
   * instance made this way.
   */
  public static PurchaseHistoryViewModel newInstance(OrderApi orderApi,
      SessionManager sessionManager, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new PurchaseHistoryViewModel(orderApi, sessionManager, getRemoteConfigValueUseCase);
  }
}
