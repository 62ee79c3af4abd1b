/*
 * Fills three members of an existing IAmHereViewModel from three providers fixed at construction:
 * app preferences, analytics service and cache. Each injectMembers call asks every provider for a
 * value with get(). It casts each value to its expected type and passes it to the matching
 * ViewModelInjector setter, always in the same order.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class IAmHereViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private IAmHereViewModel_MembersInjector(ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector create(ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new IAmHereViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Lets callers that hold only an Object use this injector. An argument that is not an
   * IAmHereViewModel throws ClassCastException before any provider is asked.
   */
  public void injectMembers(Object instance) {
    injectMembers((IAmHereViewModel) instance);
  }

  public void injectMembers(IAmHereViewModel instance) {
    // A provider that yields the wrong type fails at its cast. If a later step throws, the members
    // set by the earlier steps stay set.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
