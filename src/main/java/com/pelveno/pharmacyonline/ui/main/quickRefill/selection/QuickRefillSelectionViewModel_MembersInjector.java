/*
 * Sets three members on an already built QuickRefillSelectionViewModel. injectMembers reads each
 * provider once and passes the value to ViewModelInjector, performing the same three steps, in the
 * same order, that QuickRefillSelectionViewModel_Factory.get runs after construction. Instances
 * come only from create, since the constructor is private.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class QuickRefillSelectionViewModel_MembersInjector implements MembersInjector<QuickRefillSelectionViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillSelectionViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Each call reads the providers afresh and repeats all three ViewModelInjector calls, even on an
   * instance injected before.
   */
  @Override
  public void injectMembers(QuickRefillSelectionViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * Returns the injector typed as MembersInjector, storing the providers without calling them.
   */
  public static MembersInjector<QuickRefillSelectionViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillSelectionViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
