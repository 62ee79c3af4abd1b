/*
 * Sets preferences, analytics service and cache on an existing PurchaseHistoryDetailsViewModel
 * through ViewModelInjector, reading each provider once per call. These are the same three steps
 * that PurchaseHistoryDetailsViewModel_Factory.get runs after construction, so they can be applied
 * to instances built another way, such as through newInstance.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.MembersInjector;

public final class PurchaseHistoryDetailsViewModel_MembersInjector implements MembersInjector<PurchaseHistoryDetailsViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private PurchaseHistoryDetailsViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(PurchaseHistoryDetailsViewModel instance) {
    // Every call reads the providers again, so injecting the same instance twice overwrites all
    // three values with whatever the providers return at that moment.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * The return type is the interface, and the private constructor leaves this as the only way to
   * build one.
   */
  public static MembersInjector<PurchaseHistoryDetailsViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new PurchaseHistoryDetailsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
