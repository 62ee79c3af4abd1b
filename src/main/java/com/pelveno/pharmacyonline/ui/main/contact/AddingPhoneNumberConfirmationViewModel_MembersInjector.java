/*
 * Fills the three member fields of an already built AddingPhoneNumberConfirmationViewModel:
 * preferences, analytics and cache. It takes one value from each stored provider and passes it to
 * the matching ViewModelInjector setter. This is the same setter sequence the view model's factory
 * runs after construction.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class AddingPhoneNumberConfirmationViewModel_MembersInjector implements MembersInjector<AddingPhoneNumberConfirmationViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Private, so create is the only way to obtain one.
   */
  private AddingPhoneNumberConfirmationViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<AddingPhoneNumberConfirmationViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new AddingPhoneNumberConfirmationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  @Override
  public void injectMembers(AddingPhoneNumberConfirmationViewModel instance) {
    // Each provider is queried on every call, so injecting the same instance twice can set
    // different objects unless a provider returns a shared one.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }
}
