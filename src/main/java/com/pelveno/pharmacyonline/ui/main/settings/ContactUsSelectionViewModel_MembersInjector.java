/*
 * Sets the preferences, analytics and cache values on an already constructed
 * ContactUsSelectionViewModel. create stores three providers. Each injectMembers call pulls one
 * value from each provider and passes it, with the instance, to ViewModelInjector: preferences
 * first, cache last. This is the same sequence ContactUsSelectionViewModel_Factory.get follows
 * after construction.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class ContactUsSelectionViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private ContactUsSelectionViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Untyped entry from MembersInjector; an argument of another class fails this cast with
   * ClassCastException before any provider is read.
   */
  public void injectMembers(Object instance) {
    injectMembers((ContactUsSelectionViewModel) instance);
  }

  /**
   * Values are fetched fresh on each call, so injecting one instance twice calls every provider
   * twice.
   */
  public void injectMembers(ContactUsSelectionViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new ContactUsSelectionViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
