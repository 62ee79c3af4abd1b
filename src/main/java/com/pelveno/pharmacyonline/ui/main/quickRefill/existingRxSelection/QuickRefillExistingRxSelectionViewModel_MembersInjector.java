package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.BaseAuthViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.LocalNotificationPrefs;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ra4;

/**
 * Sets the three BaseAuthViewModel members on an existing view model. The Factory repeats the same
 * calls directly rather than using this class.
 */
public final class QuickRefillExistingRxSelectionViewModel_MembersInjector implements ra4<QuickRefillExistingRxSelectionViewModel> {
  private final ResultProvider<LocalNotificationPrefs> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillExistingRxSelectionViewModel_MembersInjector(
      ResultProvider<LocalNotificationPrefs> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Reads each provider on every call, in the same order as the Factory. Keep both in step when
   * members change.
   */
  @Override
  public void injectMembers(QuickRefillExistingRxSelectionViewModel instance) {
    BaseAuthViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    BaseAuthViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseAuthViewModelInjector.injectCacheService(instance, cacheProvider.get());
  }

  public static ra4<QuickRefillExistingRxSelectionViewModel> create(
      ResultProvider<LocalNotificationPrefs> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillExistingRxSelectionViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
