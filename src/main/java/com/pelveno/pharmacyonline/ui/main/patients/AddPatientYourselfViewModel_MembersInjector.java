/*
 * Fills three dependencies into an AddPatientYourselfViewModel that has already been built.
 * create() stores three providers. Each injectMembers call then takes one value from each
 * provider, casts it, and passes it with the instance to ViewModelInjector.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class AddPatientYourselfViewModel_MembersInjector implements MembersInjector<AddPatientYourselfViewModel> {
  /**
   * Providers are kept instead of values, so each value is fetched when injectMembers runs, not
   * when this object is built.
   */
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private AddPatientYourselfViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(AddPatientYourselfViewModel instance) {
    // The order is preferences, analytics, cache. If a provider returns the wrong type, a
    // ClassCastException is thrown here and the injections after it never run.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  /**
   * This is the only way to build one, since the constructor is private.
   */
  public static MembersInjector<AddPatientYourselfViewModel> create(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientYourselfViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
