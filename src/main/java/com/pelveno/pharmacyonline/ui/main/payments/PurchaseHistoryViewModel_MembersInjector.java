package com.pelveno.pharmacyonline.ui.main.payments;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelMembersInjector;

/**
 * Sets the three base members on an existing PurchaseHistoryViewModel and leaves its constructor
 * dependencies alone.
 */
public final class PurchaseHistoryViewModel_MembersInjector implements ViewModelMembersInjector<PurchaseHistoryViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsTracker> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * The constructor is private, so instances come from create().
   */
  private PurchaseHistoryViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsTracker> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(PurchaseHistoryViewModel instance) {
    BaseViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseViewModelInjector.injectCacheService(instance, cacheProvider.get());
  }

  public static ViewModelMembersInjector<PurchaseHistoryViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsTracker> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new PurchaseHistoryViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
