/*
 * Applies the three member-injected values to an already built EnvironmentPickerViewModel, the
 * same three that EnvironmentPickerViewModel_Factory.get() applies after construction. create()
 * stores the providers, and injectMembers then reads each provider and passes its value, with the
 * instance, to ViewModelInjector.
 */
package com.pelveno.pharmacyonline.ui.main.environment;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

/**
 * Injects the ViewModel with the necessary dependencies.
 */
public final class EnvironmentPickerViewModel_MembersInjector implements MembersInjector<EnvironmentPickerViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private EnvironmentPickerViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Reads each provider once per call, in the order preferences, analytics, cache. The instance
   * must already exist, and calling this again fetches and applies the values anew.
   */
  public void injectMembers(EnvironmentPickerViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<EnvironmentPickerViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new EnvironmentPickerViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
