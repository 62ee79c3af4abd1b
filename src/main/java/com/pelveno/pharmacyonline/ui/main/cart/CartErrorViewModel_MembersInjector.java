/*
 * Sets the three field-injected dependencies (preferences, analytics and cache) on a
 * CartErrorViewModel that was built elsewhere. create stores one provider per dependency. Each
 * injectMembers call asks every provider for a fresh value and passes it to the shared
 * ViewModelInjector setters. This class therefore never constructs the view model and keeps no
 * state besides the providers.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ResultProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CartErrorViewModel_MembersInjector implements MembersInjector<CartErrorViewModel> {
  // The three providers are fixed when the injector is created and are queried again on every
  // injection; no value is cached here.
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private CartErrorViewModel_MembersInjector(ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  // Sets preferences, then analytics, then cache. If a later get() throws, the fields set before
  // it stay set, so the object can be left partly injected.
  @Override
  public void injectMembers(CartErrorViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
  }

  // The only way to obtain an injector, because the constructor is private; the providers are
  // stored in the order given.
  public static MembersInjector<CartErrorViewModel> create(
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new CartErrorViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
