/*
 * Fills three dependencies into an existing ShareProfileWithViewModel. create() stores providers
 * for app preferences, analytics service and cache. Each injectMembers call asks every provider
 * for a value via get() and passes it to the matching ViewModelInjector method, always preferences
 * first, then analytics, then cache.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class ShareProfileWithViewModel_MembersInjector implements MembersInjector<ShareProfileWithViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private ShareProfileWithViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Providers are read at injection time, so each call fetches current values. An exception from
   * any get() or setter stops the sequence and leaves the later fields unset.
   */
  @Override
  public void injectMembers(ShareProfileWithViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * Only entry point, because the constructor is private. The three providers are kept exactly as
   * given, with no null check.
   */
  public static MembersInjector<ShareProfileWithViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new ShareProfileWithViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
