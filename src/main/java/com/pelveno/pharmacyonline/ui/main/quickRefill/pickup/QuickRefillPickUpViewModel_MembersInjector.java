/*
 * Fills the three member dependencies of an existing QuickRefillPickUpViewModel: preferences,
 * analytics and cache. Each value is taken from its provider when injectMembers is called and
 * handed to ViewModelInjector. These mirror the member steps in
 * QuickRefillPickUpViewModel_Factory.get.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class QuickRefillPickUpViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private QuickRefillPickUpViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new QuickRefillPickUpViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public void injectMembers(Object instance) {
    // Casts the untyped argument and delegates; any object of another type throws
    // ClassCastException.
    injectMembers((QuickRefillPickUpViewModel) instance);
  }

  public void injectMembers(QuickRefillPickUpViewModel instance) {
    // Keeps the factory's order of preferences, analytics, cache, and fetches fresh values from
    // the providers on each call.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
