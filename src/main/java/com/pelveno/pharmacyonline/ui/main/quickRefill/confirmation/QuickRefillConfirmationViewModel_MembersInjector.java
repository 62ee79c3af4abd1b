/*
 * Sets three members on an already constructed QuickRefillConfirmationViewModel, taking
 * preferences, analytics and cache from providers on each injectMembers call. The steps are the
 * same ViewModelInjector calls that QuickRefillConfirmationViewModel_Factory.get makes after
 * construction, in the same order.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.MembersInjector;

public final class QuickRefillConfirmationViewModel_MembersInjector implements MembersInjector<QuickRefillConfirmationViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillConfirmationViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(QuickRefillConfirmationViewModel instance) {
    // Each call fetches new values from all three providers, in the order preferences, analytics,
    // cache, so injecting the same instance twice replaces its earlier values.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * Returns the injector typed as MembersInjector; because the constructor is private, this is the
   * only way to build one.
   */
  public static MembersInjector<QuickRefillConfirmationViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillConfirmationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
