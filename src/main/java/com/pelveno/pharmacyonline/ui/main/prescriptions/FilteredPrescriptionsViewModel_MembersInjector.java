/*
 * Sets the preferences, analytics service and cache members of an existing
 * FilteredPrescriptionsViewModel. It does this by taking one value from each stored provider and
 * passing it to ViewModelInjector. FilteredPrescriptionsViewModel_Factory.get performs the same
 * three steps itself instead of calling this class. The Object overload serves callers typed only
 * as MembersInjector; passing any other type throws ClassCastException.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.MembersInjector;

public final class FilteredPrescriptionsViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private FilteredPrescriptionsViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public void injectMembers(Object instance) {
    injectMembers((FilteredPrescriptionsViewModel) instance);
  }

  /**
   * All three providers are asked again on each call, so the values set are whatever the providers
   * return then, shared or fresh depending on the provider.
   */
  public void injectMembers(FilteredPrescriptionsViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new FilteredPrescriptionsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
