/*
 * Sets VerificationViewModel's three post-construction dependencies on an already built instance.
 * Each call pulls a fresh value from each provider and applies it through ViewModelInjector.
 * VerificationViewModel_Factory repeats these exact three setter calls after it constructs a view
 * model.
 */
package com.pelveno.pharmacyonline.ui.main.service;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class VerificationViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private VerificationViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * The untyped entry point casts first, so any object that is not a VerificationViewModel fails
   * with ClassCastException before any setter runs.
   */
  public void injectMembers(Object instance) {
    injectMembers((VerificationViewModel) instance);
  }

  public void injectMembers(VerificationViewModel instance) {
    // Providers are queried one at a time in this order. If the analytics or cache provider
    // throws, the fields set before it stay set.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new VerificationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }
}
