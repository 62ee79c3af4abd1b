/*
 * Sets the preferences, analytics and cache values on an existing FAQViewModel. create stores the
 * three providers. Each injectMembers call reads one value from each and passes it, with the
 * instance, to ViewModelInjector in that order, matching what FAQViewModel_Factory.get does after
 * construction.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class FAQViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private FAQViewModel_MembersInjector(ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Untyped MembersInjector entry; a non-FAQViewModel argument throws ClassCastException at this
   * cast before any provider is called.
   */
  public void injectMembers(Object instance) {
    injectMembers((FAQViewModel) instance);
  }

  /**
   * Providers are read anew on every call, so repeated injection of one instance fetches each
   * value again.
   */
  public void injectMembers(FAQViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  public static MembersInjector create(ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new FAQViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
