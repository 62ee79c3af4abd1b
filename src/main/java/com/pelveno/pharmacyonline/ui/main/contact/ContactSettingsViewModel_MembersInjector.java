/*
 * Fills three members of an already built ContactSettingsViewModel: preferences, analytics and
 * cache. create stores the three providers, and each injectMembers call asks every provider for a
 * value and hands it, with the instance, to ViewModelInjector.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class ContactSettingsViewModel_MembersInjector implements MembersInjector<ContactSettingsViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;
  private final ResultProvider<AnalyticsService> analyticsServiceProvider;
  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Private, so instances come only from create. The providers are kept rather than their values,
   * so each injection reads them afresh.
   */
  private ContactSettingsViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {

    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<ContactSettingsViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {

    return new ContactSettingsViewModel_MembersInjector(
            appSharedPreferencesProvider,
            analyticsServiceProvider,
            cacheProvider);
  }

  @Override
  public void injectMembers(ContactSettingsViewModel instance) {
    // Order is preferences, analytics, then cache. If a provider's get throws, the members after
    // it stay unset on this instance.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }
}
