/*
 * Sets three dependencies on an existing QuickRefillManualRxEnterViewModel: app preferences,
 * analytics and cache. Each is fetched from its provider when injectMembers runs and passed to
 * ViewModelInjector. These are the same steps QuickRefillManualRxEnterViewModel_Factory.get
 * performs after construction, here for callers that already hold an instance.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class QuickRefillManualRxEnterViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private QuickRefillManualRxEnterViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new QuickRefillManualRxEnterViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public void injectMembers(Object instance) {
    // The untyped overload only casts and delegates, so passing any other type throws
    // ClassCastException.
    injectMembers((QuickRefillManualRxEnterViewModel) instance);
  }

  public void injectMembers(QuickRefillManualRxEnterViewModel instance) {
    // Preferences, analytics, cache, in the same order as the factory; every call asks each
    // provider again instead of reusing earlier values.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
