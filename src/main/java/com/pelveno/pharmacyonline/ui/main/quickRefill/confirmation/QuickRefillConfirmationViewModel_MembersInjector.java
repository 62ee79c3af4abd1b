package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.BaseAuthViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.LocalNotificationPrefs;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ra4;

/**
 * Sets the three BaseAuthViewModel members on an already built view model. The Factory makes the
 * same three calls directly instead of using this class.
 */
public final class QuickRefillConfirmationViewModel_MembersInjector implements ra4<QuickRefillConfirmationViewModel> {
  private final ResultProvider<LocalNotificationPrefs> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillConfirmationViewModel_MembersInjector(
      ResultProvider<LocalNotificationPrefs> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Reads each provider on every call, in the same order the Factory uses. Keep the two in step
   * when adding members.
   */
  @Override
  public void injectMembers(QuickRefillConfirmationViewModel instance) {
    BaseAuthViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    BaseAuthViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseAuthViewModelInjector.injectCacheService(instance, cacheProvider.get());
  }

  public static ra4<QuickRefillConfirmationViewModel> create(
      ResultProvider<LocalNotificationPrefs> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillConfirmationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
