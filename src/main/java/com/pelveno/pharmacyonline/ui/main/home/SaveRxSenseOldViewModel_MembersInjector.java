/*
 * Sets the three member dependencies of an existing SaveRxSenseOldViewModel by pulling a fresh
 * value from each provider and handing it to ViewModelInjector. The order matches the
 * post-construction steps in SaveRxSenseOldViewModel_Factory.get: preferences, then analytics,
 * then cache. The constructor is private, so instances come only from create.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class SaveRxSenseOldViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private SaveRxSenseOldViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Generic MembersInjector entry point. A non-SaveRxSenseOldViewModel argument fails the cast
   * with ClassCastException before any member is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((SaveRxSenseOldViewModel) instance);
  }

  public void injectMembers(SaveRxSenseOldViewModel instance) {
    // The providers are queried on every call, so repeated injection may replace members with
    // different instances.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new SaveRxSenseOldViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
