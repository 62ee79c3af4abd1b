/*
 * Fills three members of an existing CreditCardsViewModel: the app preferences, the analytics
 * service and the cache. A caller gets an injector from create with three providers and then calls
 * injectMembers on each instance. Every call asks each provider for a value again, and
 * ViewModelInjector does the actual setting.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class CreditCardsViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  /**
   * Private, so instances come only from create; the providers are stored here and not queried
   * until injection time.
   */
  private CreditCardsViewModel_MembersInjector(ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new CreditCardsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Untyped entry point: an argument that is not a CreditCardsViewModel raises ClassCastException
   * at the cast.
   */
  public void injectMembers(Object instance) {
    injectMembers((CreditCardsViewModel) instance);
  }

  public void injectMembers(CreditCardsViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
