/*
 * Sets preferences, analytics and cache on an existing AddingPhoneNumberViewModel. It pulls one
 * value from each stored provider and passes it to the matching ViewModelInjector setter. The
 * order matches the member step of the view model's factory.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class AddingPhoneNumberViewModel_MembersInjector implements MembersInjector<AddingPhoneNumberViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Private, so instances come only from create.
   */
  private AddingPhoneNumberViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Exposes only the MembersInjector interface to callers.
   */
  public static MembersInjector<AddingPhoneNumberViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new AddingPhoneNumberViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  @Override
  public void injectMembers(AddingPhoneNumberViewModel instance) {
    // Providers are queried on each call, so a repeat injection may set different objects if a
    // provider does not return a shared one.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }
}
