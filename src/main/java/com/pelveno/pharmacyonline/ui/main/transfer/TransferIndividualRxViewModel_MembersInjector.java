package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjectors;
import com.pelveno.internal.internal.gz5;
import com.pelveno.internal.internal.ra4;

/**
 * Sets three members on an existing TransferIndividualRxViewModel, fetching each from its provider
 * on every call.
 */
public final class TransferIndividualRxViewModel_MembersInjector implements ra4 {
  private final gz5 appSharedPreferencesProvider;

  private final gz5 analyticsServiceProvider;

  private final gz5 cacheProvider;

  private TransferIndividualRxViewModel_MembersInjector(
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any argument that is not a TransferIndividualRxViewModel throws ClassCastException here.
    injectMembers((TransferIndividualRxViewModel) instance);
  }

  public void injectMembers(TransferIndividualRxViewModel instance) {
    // Same order as TransferIndividualRxViewModel_Factory.get(); a repeated call injects again
    // with fresh provider results.
    ViewModelInjectors.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjectors.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    ViewModelInjectors.injectCacheService(instance, (CacheService) cacheProvider.get());
  }

  public static ra4 create(
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    return new TransferIndividualRxViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
