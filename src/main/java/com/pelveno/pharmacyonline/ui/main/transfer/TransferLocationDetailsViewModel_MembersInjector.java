package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelMemberInjector;
import com.pelveno.internal.internal.gz5;
import com.pelveno.internal.internal.ra4;

/**
 * Sets the three member-injected services on an existing view model. It uses the same sources and
 * order as the factory's get().
 */
public final class TransferLocationDetailsViewModel_MembersInjector implements ra4 {
  private final gz5 appSharedPreferencesProvider;

  private final gz5 analyticsServiceProvider;

  private final gz5 cacheProvider;

  private TransferLocationDetailsViewModel_MembersInjector(
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Casts first, so any object that is not this view model throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((TransferLocationDetailsViewModel) instance);
  }

  /**
   * Each source is read again on every call.
   */
  public void injectMembers(TransferLocationDetailsViewModel instance) {
    ViewModelMemberInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelMemberInjector.injectAnalyticsService(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    ViewModelMemberInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
  }

  /**
   * Returns the ra4 type rather than the concrete class, so callers see only that type.
   */
  public static ra4 create(
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    return new TransferLocationDetailsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
