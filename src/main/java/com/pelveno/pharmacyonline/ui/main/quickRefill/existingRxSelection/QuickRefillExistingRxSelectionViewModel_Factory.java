/*
 * Builds QuickRefillExistingRxSelectionViewModel instances from nine providers. Six supply the
 * constructor arguments (refill, session, cache, order and pharmacy services plus the remote
 * config use case) through newInstance. The last three are then applied through ViewModelInjector
 * before get returns. The private constructor leaves create as the only way to build the factory.
 * Each get asks every provider again, so any sharing of instances between ViewModels depends on
 * the providers given.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class QuickRefillExistingRxSelectionViewModel_Factory implements ResultProvider<QuickRefillExistingRxSelectionViewModel> {
  private final ResultProvider<RefillApi> rxApiProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<CacheService> cacheServiceProvider;

  /**
   * orderApiProvider and pharmacyApiProvider sit between the cache and remote config providers,
   * matching the constructor's parameter order.
   */
  private final ResultProvider<OrderApi> orderApiProvider;

  private final ResultProvider<PharmacyApi> pharmacyApiProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  /**
   * Shares its type with cacheServiceProvider. cacheServiceProvider feeds the constructor, while
   * this one feeds the later injectCache call.
   */
  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillExistingRxSelectionViewModel_Factory(ResultProvider<RefillApi> rxApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.rxApiProvider = rxApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public QuickRefillExistingRxSelectionViewModel get() {
    // The constructor runs with all six arguments before any injection, so it cannot read the
    // preferences, analytics or cache values set afterwards. For example, cacheServiceProvider.get
    // and cacheProvider.get are two separate calls.
    QuickRefillExistingRxSelectionViewModel instance = newInstance(rxApiProvider.get(), sessionManagerProvider.get(), cacheServiceProvider.get(), orderApiProvider.get(), pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Arguments are matched to constructor parameters by position alone. The two CacheService
   * providers, cacheServiceProvider third and cacheProvider last, would compile if swapped.
   */
  public static QuickRefillExistingRxSelectionViewModel_Factory create(
      ResultProvider<RefillApi> rxApiProvider, ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<OrderApi> orderApiProvider, ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillExistingRxSelectionViewModel_Factory(rxApiProvider, sessionManagerProvider, cacheServiceProvider, orderApiProvider, pharmacyApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Runs only the constructor, leaving out the three ViewModelInjector calls that get applies
   * afterwards.
   */
  public static QuickRefillExistingRxSelectionViewModel newInstance(RefillApi rxApi,
      SessionManager sessionManager, CacheService cacheService, OrderApi orderApi,
      PharmacyApi pharmacyApi, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new QuickRefillExistingRxSelectionViewModel(rxApi, sessionManager, cacheService, orderApi, pharmacyApi, getRemoteConfigValueUseCase);
  }
}
