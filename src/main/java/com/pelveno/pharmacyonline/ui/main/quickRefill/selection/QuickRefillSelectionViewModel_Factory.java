/*
 * Builds a new QuickRefillSelectionViewModel on each get: seven provider values go to the
 * constructor through newInstance, then three more are set on the instance through
 * ViewModelInjector. Each of the ten providers is asked once per call. The constructor is private,
 * so create is the way to build the factory, and newInstance alone yields a view model without the
 * three injected members.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.ViewModelInjector;

public final class QuickRefillSelectionViewModel_Factory implements ResultProvider<QuickRefillSelectionViewModel> {
  private final ResultProvider<SessionManager> sessionManagerProvider;

  /**
   * Feeds the constructor's sharedPrefs argument; the preferences set after construction come from
   * appSharedPreferencesProvider, a separate provider of the same type.
   */
  private final ResultProvider<AppPreferences> sharedPrefsProvider;

  private final ResultProvider<RefillApi> rxApiProvider;

  /**
   * Feeds the constructor's cacheService argument; injectCache gets its value from cacheProvider
   * instead.
   */
  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<OrderApi> orderApiProvider;

  private final ResultProvider<PharmacyApi> pharmacyApiProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  /**
   * Used only for the injectAppSharedPreferences step that get runs after construction.
   */
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillSelectionViewModel_Factory(ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<AppPreferences> sharedPrefsProvider, ResultProvider<RefillApi> rxApiProvider,
      ResultProvider<CacheService> cacheServiceProvider, ResultProvider<OrderApi> orderApiProvider,
      ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.rxApiProvider = rxApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public QuickRefillSelectionViewModel get() {
    // The seven provider calls are evaluated left to right in newInstance's parameter order, all
    // before the constructor runs.
    QuickRefillSelectionViewModel instance = newInstance(sessionManagerProvider.get(), sharedPrefsProvider.get(), rxApiProvider.get(), cacheServiceProvider.get(), orderApiProvider.get(), pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // These three values are applied only after the constructor returns, so the view model's
    // constructor runs without them.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    // A new view model every call; nothing here caches it.
    return instance;
  }

  /**
   * Stores the ten providers as given, with no null checks and without calling any of them.
   */
  public static QuickRefillSelectionViewModel_Factory create(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<AppPreferences> sharedPrefsProvider, ResultProvider<RefillApi> rxApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<OrderApi> orderApiProvider, ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillSelectionViewModel_Factory(sessionManagerProvider, sharedPrefsProvider, rxApiProvider, cacheServiceProvider, orderApiProvider, pharmacyApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Calls the constructor directly and skips the three ViewModelInjector steps that get performs.
   */
  public static QuickRefillSelectionViewModel newInstance(SessionManager sessionManager,
      AppPreferences sharedPrefs, RefillApi rxApi, CacheService cacheService, OrderApi orderApi,
      PharmacyApi pharmacyApi, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new QuickRefillSelectionViewModel(sessionManager, sharedPrefs, rxApi, cacheService, orderApi, pharmacyApi, getRemoteConfigValueUseCase);
  }
}
