/*
 * Sets preferences, analytics and cache on a NotificationSettingsViewModel that already exists,
 * leaving its constructor dependencies alone. It keeps three providers from create and, on each
 * injectMembers call, reads one value from each and passes it with the instance to
 * ViewModelInjector.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class NotificationSettingsViewModel_MembersInjector implements MembersInjector<NotificationSettingsViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;
  private final ResultProvider<AnalyticsService> analyticsServiceProvider;
  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Only create calls this. Storing providers instead of values defers every lookup to injection
   * time.
   */
  private NotificationSettingsViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {

    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Returns the interface type, so callers see only injectMembers.
   */
  public static MembersInjector<NotificationSettingsViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {

    return new NotificationSettingsViewModel_MembersInjector(
            appSharedPreferencesProvider,
            analyticsServiceProvider,
            cacheProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsViewModel instance) {
    // Steps run in this order, and a provider that throws stops the method, leaving later members
    // as they were.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }
}
