/*
 * Injects preferences, analytics and cache into an already-built AddPatientChildWarningViewModel.
 * The three providers are captured once by create(). On every injectMembers call, each provider's
 * get() result is cast and handed to the matching ViewModelInjector method, in a fixed order.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientChildWarningViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private AddPatientChildWarningViewModel_MembersInjector(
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
    return new AddPatientChildWarningViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Adapter for the untyped MembersInjector contract. A wrong argument type throws
   * ClassCastException before any member is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((AddPatientChildWarningViewModel) instance);
  }

  public void injectMembers(AddPatientChildWarningViewModel instance) {
    // Steps run in order and stop at the first exception. For example, a cache cast failure still
    // leaves preferences and analytics already assigned.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
