/*
 * Sets preferences, analytics and cache on a TransferLocationDetailsViewModel that already exists,
 * using the same ViewModelInjector calls and order as the factory's get(). The three providers are
 * kept from construction and queried again on each injectMembers call, so repeated injection may
 * hand over new objects if a provider creates them.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.MembersInjector;

public final class TransferLocationDetailsViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private TransferLocationDetailsViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Entry point for callers that hold only an Object. Any other type makes the cast throw
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((TransferLocationDetailsViewModel) instance);
  }

  /**
   * Each call reads every provider once, in the order preferences, analytics, cache. Nothing here
   * checks the instance or the provided values for null.
   */
  public void injectMembers(TransferLocationDetailsViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  /**
   * Returns the MembersInjector type rather than the concrete class, so callers see only that type.
   */
  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new TransferLocationDetailsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
