/*
 * Sets the three post-construction members of a PrescriptionDetailsViewModel: app preferences,
 * analytics service and cache, in that order. create stores the providers, and both injectMembers
 * overloads end in the typed one, which calls get on each provider afresh for every injection.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class PrescriptionDetailsViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private PrescriptionDetailsViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public void injectMembers(Object instance) {
    // The cast means passing any object that is not a PrescriptionDetailsViewModel fails with
    // ClassCastException.
    injectMembers((PrescriptionDetailsViewModel) instance);
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new PrescriptionDetailsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public void injectMembers(PrescriptionDetailsViewModel instance) {
    // Same three calls in the same order as PrescriptionDetailsViewModel_Factory.get uses after
    // construction, so an instance built with newInstance ends up with the same members set.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
