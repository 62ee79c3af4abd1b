/*
 * Fills the preferences, analytics and cache members of an existing FulfillmentViewModel through
 * ViewModelInjector. Each injectMembers call asks all three providers again, so whether instances
 * are shared depends on the providers. FulfillmentViewModel_Factory.get runs the same three steps
 * itself right after construction.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class FulfillmentViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  /**
   * Reachable only through create; the providers are held and not resolved here.
   */
  private FulfillmentViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new FulfillmentViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Untyped entry point: any argument that is not a FulfillmentViewModel raises
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((FulfillmentViewModel) instance);
  }

  public void injectMembers(FulfillmentViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
