/*
 * Sets the preferences, analytics and cache fields on a CartReceiptViewModel that already exists,
 * using the shared ViewModelInjector setters. create stores one provider per field, and each
 * injectMembers call asks all three providers again. The setters and their order match the ones
 * CartReceiptViewModel_Factory.get() applies after construction.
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
public final class CartReceiptViewModel_MembersInjector implements MembersInjector<CartReceiptViewModel> {
  // Providers are fixed at creation and are never replaced, so every injection draws from the same
  // three sources.
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private CartReceiptViewModel_MembersInjector(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  // Injects preferences, then analytics, then cache. If a provider throws midway, the fields set
  // earlier stay set and the later ones are left untouched.
  @Override
  public void injectMembers(CartReceiptViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  // The only way to obtain an injector, since the constructor is private.
  public static MembersInjector<CartReceiptViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new CartReceiptViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
