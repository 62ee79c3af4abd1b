/*
 * Sets three members on an already constructed QuickRefillExistingRxSelectionViewModel, taking
 * preferences, analytics and cache from providers each time injectMembers runs. The steps are the
 * same ViewModelInjector calls that QuickRefillExistingRxSelectionViewModel_Factory.get makes
 * after construction, in the same order.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.MembersInjector;

public final class QuickRefillExistingRxSelectionViewModel_MembersInjector implements MembersInjector<QuickRefillExistingRxSelectionViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillExistingRxSelectionViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(QuickRefillExistingRxSelectionViewModel instance) {
    // Fetches new values from all three providers on each call, in the order preferences,
    // analytics, cache, so injecting twice replaces the earlier values.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * Returns the injector typed as MembersInjector; because the constructor is private, this is the
   * only way to obtain one.
   */
  public static MembersInjector<QuickRefillExistingRxSelectionViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillExistingRxSelectionViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
