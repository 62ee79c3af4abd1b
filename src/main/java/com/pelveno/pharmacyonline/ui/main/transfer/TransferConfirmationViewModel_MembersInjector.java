/*
 * Sets preferences, analytics service and cache on an existing TransferConfirmationViewModel by
 * taking one value from each provider and passing it to ViewModelInjector. These are the same
 * three setters that TransferConfirmationViewModel_Factory.get applies after construction.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.MembersInjector;

public final class TransferConfirmationViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private TransferConfirmationViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * The cast throws ClassCastException for any other type, before any provider is read.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((TransferConfirmationViewModel) instance);
  }

  /**
   * Each call reads every provider again, so injecting twice may set different objects unless a
   * provider returns a shared one.
   */
  public void injectMembers(TransferConfirmationViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  /**
   * Returns a new injector over these providers, typed as the MembersInjector interface.
   */
  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new TransferConfirmationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
