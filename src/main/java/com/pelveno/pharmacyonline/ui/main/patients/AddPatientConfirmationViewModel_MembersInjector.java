package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.InstanceInjector;
import com.pelveno.internal.internal.ResultProvider;

/**
 * Fills the three base fields of an AddPatientConfirmationViewModel that already exists. It never
 * constructs one.
 */
public final class AddPatientConfirmationViewModel_MembersInjector implements InstanceInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private AddPatientConfirmationViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static InstanceInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientConfirmationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public void injectMembers(Object instance) {
    // The cast is unchecked, so passing any other object throws ClassCastException.
    injectMembers((AddPatientConfirmationViewModel) instance);
  }

  public void injectMembers(AddPatientConfirmationViewModel instance) {
    // Every call asks each provider afresh. A provider returning the wrong type fails at the cast.
    BaseViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalyticsService(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    BaseViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
