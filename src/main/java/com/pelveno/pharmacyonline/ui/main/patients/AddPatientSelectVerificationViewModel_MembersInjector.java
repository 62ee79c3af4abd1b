/*
 * Injects preferences, analytics and cache into an AddPatientSelectVerificationViewModel that
 * already exists. create() captures three providers. Each injectMembers call asks all three
 * providers with get(), casts each result, and passes it to its ViewModelInjector method in a
 * fixed order. The three constructor-only dependencies used by the factory are not touched here.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientSelectVerificationViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private AddPatientSelectVerificationViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientSelectVerificationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Serves the Object-typed MembersInjector method. Any other runtime class throws
   * ClassCastException before a provider is asked.
   */
  public void injectMembers(Object instance) {
    injectMembers((AddPatientSelectVerificationViewModel) instance);
  }

  public void injectMembers(AddPatientSelectVerificationViewModel instance) {
    // Steps are not undone on failure. A throw at the cache step keeps preferences and analytics
    // already assigned.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
