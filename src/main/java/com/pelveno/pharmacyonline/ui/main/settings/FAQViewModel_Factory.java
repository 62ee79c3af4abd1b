/*
 * Builds FAQViewModel objects from six ResultProvider sources. create stores them. get pulls the
 * server environment config, session manager and remote-config use case, and passes them to the
 * constructor via newInstance. It then pulls the preferences, analytics and cache values and
 * passes each, with the new object, to ViewModelInjector in that order. newInstance runs only the
 * constructor, so callers using it directly must set the three injected values another way, such
 * as FAQViewModel_MembersInjector.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;

/**
 * Fields use the raw ResultProvider type; the casts in get decide the expected types, and a
 * mismatch throws ClassCastException there.
 */
public final class FAQViewModel_Factory implements ResultProvider {
  private final ResultProvider envSettingsProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private FAQViewModel_Factory(ResultProvider envSettingsProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.envSettingsProvider = envSettingsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Each call creates a new FAQViewModel and reads each provider once: the three constructor
   * providers first, then preferences, analytics, cache.
   */
  @Override
  public FAQViewModel get() {
    FAQViewModel instance = newInstance((ServerEnvironmentConfig) envSettingsProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The constructor is private, so this builds the factory; arguments are bound by position, so
   * their order must match the fields.
   */
  public static FAQViewModel_Factory create(ResultProvider envSettingsProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new FAQViewModel_Factory(envSettingsProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static FAQViewModel newInstance(ServerEnvironmentConfig serverEnvironmentConfig,
      SessionManager sessionManager, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new FAQViewModel(serverEnvironmentConfig, sessionManager, getRemoteConfigValueUseCase);
  }
}
