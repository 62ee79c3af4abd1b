/*
 * Sets the three member dependencies of an existing HomeViewModel by pulling a fresh value from
 * each provider and passing it to ViewModelInjector. These are the same three steps, in the same
 * order, that HomeViewModel_Factory.get runs after construction. The only way to build one is
 * create, since the constructor is private.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class HomeViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private HomeViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Untyped entry point from MembersInjector. An argument that is not a HomeViewModel fails the
   * cast with ClassCastException before any member is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((HomeViewModel) instance);
  }

  public void injectMembers(HomeViewModel instance) {
    // Each provider is queried on every call, so injecting twice may assign different instances.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new HomeViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
