/*
 * Sets three members on an existing RemindersViewModel. create() stores the providers, and each
 * injectMembers call pulls a fresh value from each provider and passes it to ViewModelInjector. It
 * runs the same three steps, in the same order, that RemindersViewModel_Factory.get() runs after
 * construction, so the two must change together.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class RemindersViewModel_MembersInjector implements MembersInjector {
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private RemindersViewModel_MembersInjector(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector create(
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new RemindersViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Untyped entry point: it casts, so passing anything other than a RemindersViewModel throws
   * ClassCastException before any member is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((RemindersViewModel) instance);
  }

  /**
   * Each provider value is cast as it is injected, so a mismatch at a later step fails with the
   * earlier members already set.
   */
  public void injectMembers(RemindersViewModel instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
  }
}
