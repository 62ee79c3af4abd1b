/*
 * Sets the preferences, analytics and cache fields on a CartViewModel built elsewhere, through the
 * shared ViewModelInjector setters. create stores the three providers, and every injectMembers
 * call asks each of them again. It applies the same setters in the same order as
 * CartViewModel_Factory.get().
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CartViewModel_MembersInjector implements MembersInjector<CartViewModel> {
  // The three providers are stored once and reused for every injection.
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private CartViewModel_MembersInjector(ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  // Order is preferences, analytics, cache. A provider that throws leaves the earlier fields set
  // and the later ones untouched.
  @Override
  public void injectMembers(CartViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  // The only way to obtain an injector, because the constructor is private.
  public static MembersInjector<CartViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new CartViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
