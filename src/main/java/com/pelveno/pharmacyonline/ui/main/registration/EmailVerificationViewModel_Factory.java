/*
 * Builds a new EmailVerificationViewModel on each get: seven provider values go through
 * newInstance to the constructor, then preferences, analytics and cache values are set on the
 * result via ViewModelInjector. Every one of the ten providers is read once per call. create is
 * the only way to build the factory because the constructor is private, and newInstance on its own
 * skips the three injected members.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AuthenticatedApi;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.ViewModelInjector;

public final class EmailVerificationViewModel_Factory implements ResultProvider<EmailVerificationViewModel> {
  private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

  private final ResultProvider<AuthenticatedApi> signUpApiProvider;

  /**
   * Feeds the constructor's cacheService argument, while injectCache takes its value from
   * cacheProvider.
   */
  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<CustomerApi> customerApiProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  /**
   * Feeds the constructor's pref argument; the preferences injected after construction come from
   * appSharedPreferencesProvider, a separate provider of the same type.
   */
  private final ResultProvider<AppPreferences> prefProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  /**
   * Read only for the injectAppSharedPreferences step after construction.
   */
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private EmailVerificationViewModel_Factory(
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<AuthenticatedApi> signUpApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<AppPreferences> prefProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.envSettingsProvider = envSettingsProvider;
    this.signUpApiProvider = signUpApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.customerApiProvider = customerApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.prefProvider = prefProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public EmailVerificationViewModel get() {
    // Providers are read left to right in newInstance's parameter order, envSettings first and
    // getRemoteConfigValueUseCase last.
    EmailVerificationViewModel instance = newInstance(envSettingsProvider.get(), signUpApiProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), prefProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // The three member values arrive only after the constructor returns, so the constructor runs
    // without them.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    // A fresh instance every call; nothing here caches it.
    return instance;
  }

  /**
   * Stores the ten providers unchanged and without calling them or checking them for null.
   */
  public static EmailVerificationViewModel_Factory create(
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<AuthenticatedApi> signUpApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<AppPreferences> prefProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new EmailVerificationViewModel_Factory(envSettingsProvider, signUpApiProvider, cacheServiceProvider, customerApiProvider, sessionManagerProvider, prefProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Plain constructor call; the ViewModelInjector steps in get are not applied here.
   */
  public static EmailVerificationViewModel newInstance(ServerEnvironmentConfig envSettings,
      AuthenticatedApi signUpApi, CacheService cacheService, CustomerApi customerApi,
      SessionManager sessionManager, AppPreferences pref,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new EmailVerificationViewModel(envSettings, signUpApi, cacheService, customerApi, sessionManager, pref, getRemoteConfigValueUseCase);
  }
}
