/*
 * Sets three dependencies on a ShareProfileReviewViewModel that has already been constructed.
 * create() keeps one provider each for app preferences, analytics service and cache. injectMembers
 * then calls get() on each one and passes the result to the matching ViewModelInjector method, in
 * the fixed order preferences, analytics, cache.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class ShareProfileReviewViewModel_MembersInjector implements MembersInjector<ShareProfileReviewViewModel> {
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private ShareProfileReviewViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Values are fetched from the providers on every call, not when the injector is built. If a
   * get() or a setter throws, the setters after it are skipped and the view model stays partly
   * filled.
   */
  @Override
  public void injectMembers(ShareProfileReviewViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the injector. The providers are
   * stored as passed, with no null check.
   */
  public static MembersInjector<ShareProfileReviewViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new ShareProfileReviewViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
