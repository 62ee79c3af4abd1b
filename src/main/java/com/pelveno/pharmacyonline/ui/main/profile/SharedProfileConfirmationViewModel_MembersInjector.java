/*
 * Sets three dependencies on an already constructed SharedProfileConfirmationViewModel. create()
 * records a provider for app preferences, one for the analytics service and one for the cache.
 * injectMembers calls get() on each provider and passes the result to the matching
 * ViewModelInjector method, in the order preferences, analytics, cache.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class SharedProfileConfirmationViewModel_MembersInjector implements MembersInjector<SharedProfileConfirmationViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private SharedProfileConfirmationViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Values come from the providers at each call, not when the injector is created. If any get() or
   * setter throws, the remaining setters do not run and the view model stays partly filled.
   */
  @Override
  public void injectMembers(SharedProfileConfirmationViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * The private constructor makes this the sole way to build the injector. The providers are
   * stored as given, with no null check.
   */
  public static MembersInjector<SharedProfileConfirmationViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new SharedProfileConfirmationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
