package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.InstanceInjector;
import com.pelveno.internal.internal.ResultProvider;

/**
 * Sets the three base fields on an existing AddPatientSelectVerificationViewModel. Construction
 * happens elsewhere.
 */
public final class AddPatientSelectVerificationViewModel_MembersInjector implements InstanceInjector {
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

  public static InstanceInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientSelectVerificationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public void injectMembers(Object instance) {
    // The cast is unchecked, so any other type throws ClassCastException.
    injectMembers((AddPatientSelectVerificationViewModel) instance);
  }

  public void injectMembers(AddPatientSelectVerificationViewModel instance) {
    // Providers are queried on every call rather than held as values. A provider returning an
    // unexpected type fails at the cast.
    BaseViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalyticsService(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    BaseViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
