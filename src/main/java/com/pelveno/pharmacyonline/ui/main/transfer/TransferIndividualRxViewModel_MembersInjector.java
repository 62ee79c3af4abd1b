/*
 * Completes an already built TransferIndividualRxViewModel by setting preferences, analytics
 * service and cache through ViewModelInjector, one provider value each. These mirror the setters
 * TransferIndividualRxViewModel_Factory.get runs after newInstance.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.MembersInjector;

public final class TransferIndividualRxViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private TransferIndividualRxViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Narrows the argument with a cast that throws ClassCastException for other types before any
   * provider is touched.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((TransferIndividualRxViewModel) instance);
  }

  /**
   * Providers are read again on every call, so a second injection can set new objects unless a
   * provider returns a shared one.
   */
  public void injectMembers(TransferIndividualRxViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  /**
   * Builds a new injector over the given providers and returns it as a MembersInjector.
   */
  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new TransferIndividualRxViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
