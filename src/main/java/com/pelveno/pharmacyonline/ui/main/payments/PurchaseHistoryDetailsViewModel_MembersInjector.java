package com.pelveno.pharmacyonline.ui.main.payments;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelMembersInjector;

/**
 * Sets the three base members on an existing PurchaseHistoryDetailsViewModel and leaves its
 * constructor dependencies alone.
 */
public final class PurchaseHistoryDetailsViewModel_MembersInjector implements ViewModelMembersInjector<PurchaseHistoryDetailsViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsTracker> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * The constructor is private, so instances come from create().
   */
  private PurchaseHistoryDetailsViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsTracker> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(PurchaseHistoryDetailsViewModel instance) {
    BaseViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseViewModelInjector.injectCacheService(instance, cacheProvider.get());
  }

  public static ViewModelMembersInjector<PurchaseHistoryDetailsViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsTracker> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new PurchaseHistoryDetailsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
