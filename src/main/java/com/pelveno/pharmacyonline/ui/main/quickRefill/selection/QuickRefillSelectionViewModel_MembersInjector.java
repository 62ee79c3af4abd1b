package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.BaseViewModelInjector;

/**
 * Sets the three base-class fields on an existing QuickRefillSelectionViewModel. These are the
 * same steps the factory's get() runs after construction.
 */
public final class QuickRefillSelectionViewModel_MembersInjector implements MembersInjector<QuickRefillSelectionViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsTracker> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillSelectionViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsTracker> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(QuickRefillSelectionViewModel instance) {
    BaseViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  public static MembersInjector<QuickRefillSelectionViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsTracker> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillSelectionViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
