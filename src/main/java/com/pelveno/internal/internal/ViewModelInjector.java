package com.pelveno.internal.internal;

/**
 * Sets the three fields every view model inherits from {@link BaseAuthViewModel}. The factories
 * and _MembersInjector classes call these after construction.
 */
public final class ViewModelInjector {
  private ViewModelInjector() {
  }

  public static void injectAnalyticsService(BaseAuthViewModel instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectAppSharedPreferences(BaseAuthViewModel instance, AppPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }

  public static void injectCache(BaseAuthViewModel instance, CacheService cache) {
    instance.cache = cache;
  }
}
