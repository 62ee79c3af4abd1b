package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjectors;
import com.pelveno.internal.internal.gz5;
import com.pelveno.internal.internal.ra4;

/**
 * Sets three members on an existing TransferConfirmationViewModel, asking each provider anew on
 * every call.
 */
public final class TransferConfirmationViewModel_MembersInjector implements ra4 {
  private final gz5 appSharedPreferencesProvider;

  private final gz5 analyticsServiceProvider;

  private final gz5 cacheProvider;

  private TransferConfirmationViewModel_MembersInjector(
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing anything but a TransferConfirmationViewModel fails here with ClassCastException.
    injectMembers((TransferConfirmationViewModel) instance);
  }

  public void injectMembers(TransferConfirmationViewModel instance) {
    // Order matches TransferConfirmationViewModel_Factory.get(); calling again injects again from
    // fresh provider results.
    ViewModelInjectors.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjectors.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    ViewModelInjectors.injectCacheService(instance, (CacheService) cacheProvider.get());
  }

  public static ra4 create(
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    return new TransferConfirmationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
