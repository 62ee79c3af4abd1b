package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.gz5;
import com.pelveno.internal.internal.ra4;

/**
 * Sets the three members of an already built FindPharmacyViewModel. These are the same steps as
 * the end of FindPharmacyViewModel_Factory.get(), so a change to one belongs in both.
 */
public final class FindPharmacyViewModel_MembersInjector implements ra4<FindPharmacyViewModel> {
  private final gz5<AppPreferences> appSharedPreferencesProvider;

  private final gz5<AnalyticsTracker> analyticsServiceProvider;

  private final gz5<CacheService> cacheProvider;

  private FindPharmacyViewModel_MembersInjector(
      gz5<AppPreferences> appSharedPreferencesProvider,
      gz5<AnalyticsTracker> analyticsServiceProvider,
      gz5<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ra4<FindPharmacyViewModel> create(
      gz5<AppPreferences> appSharedPreferencesProvider,
      gz5<AnalyticsTracker> analyticsServiceProvider,
      gz5<CacheService> cacheProvider) {
    return new FindPharmacyViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  @Override
  public void injectMembers(FindPharmacyViewModel instance) {
    // There is no guard against repeat calls. Each call asks the sources again and hands the
    // results to ViewModelInjector.
    ViewModelInjector.injectAppPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCacheService(instance, cacheProvider.get());
  }
}
