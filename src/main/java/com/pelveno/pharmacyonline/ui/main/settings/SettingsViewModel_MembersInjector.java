/*
 * Fills the three member fields of an already constructed SettingsViewModel. It uses the same
 * ViewModelInjector calls that the factory makes after construction. Each injectMembers call pulls
 * a value from all three providers, so repeated calls replace the members with whatever the
 * providers return at that time.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class SettingsViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private SettingsViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * An untyped entry point; passing anything other than a SettingsViewModel throws
   * ClassCastException at the cast.
   */
  public void injectMembers(Object instance) {
    injectMembers((SettingsViewModel) instance);
  }

  /**
   * Sets the preferences, then analytics, then the cache, one provider call each.
   */
  public void injectMembers(SettingsViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  /**
   * Returns the MembersInjector interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new SettingsViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
