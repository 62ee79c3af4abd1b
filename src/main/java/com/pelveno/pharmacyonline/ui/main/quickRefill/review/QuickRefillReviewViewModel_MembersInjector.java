/*
 * Sets the three non-constructor dependencies on an existing QuickRefillReviewViewModel, using the
 * same ViewModelInjector calls as the factory's get(). Each injectMembers call reads each of the
 * three providers once, so values come fresh from the providers every time. The Object overload
 * casts and delegates, so any other type throws ClassCastException.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review;

import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.MembersInjector;

public final class QuickRefillReviewViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private QuickRefillReviewViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public void injectMembers(Object instance) {
    injectMembers((QuickRefillReviewViewModel) instance);
  }

  public void injectMembers(QuickRefillReviewViewModel instance) {
    // Same order as the factory's get(): preferences, then analytics, then cache.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new QuickRefillReviewViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
