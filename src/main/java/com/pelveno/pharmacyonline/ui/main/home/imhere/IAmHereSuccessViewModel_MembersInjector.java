/*
 * Supplies the preferences, analytics service and cache to an IAmHereSuccessViewModel that already
 * exists. It makes the same three ViewModelInjector calls, in the same order, as
 * IAmHereSuccessViewModel_Factory.get does after construction. It serves instances built by
 * newInstance, which runs the constructor alone.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IAmHereSuccessViewModel_MembersInjector implements MembersInjector<IAmHereSuccessViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private IAmHereSuccessViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(IAmHereSuccessViewModel instance) {
    // Each injectMembers call asks every provider again instead of reusing earlier results, so
    // injecting one instance twice repeats all three fetches.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  // Returns the injector typed as the MembersInjector interface; the providers are only stored
  // here and are first called in injectMembers.
  public static MembersInjector<IAmHereSuccessViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new IAmHereSuccessViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
