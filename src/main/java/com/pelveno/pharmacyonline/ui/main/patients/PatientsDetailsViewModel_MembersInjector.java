/*
 * Sets app preferences, analytics service and cache on an existing PatientsDetailsViewModel,
 * taking a value from each provider on every call. The Object overload casts and forwards to the
 * typed overload, so passing any other type throws ClassCastException. The order of preferences,
 * then analytics, then cache matches the view model factory.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class PatientsDetailsViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private PatientsDetailsViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public void injectMembers(Object instance) {
    // The cast fails before any provider is asked, so a wrong type leaves nothing half-injected.
    injectMembers((PatientsDetailsViewModel) instance);
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new PatientsDetailsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public void injectMembers(PatientsDetailsViewModel instance) {
    // Each call asks every provider again, so injecting the same instance twice may replace
    // earlier values.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
