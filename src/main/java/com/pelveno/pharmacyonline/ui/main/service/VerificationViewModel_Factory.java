/*
 * Builds VerificationViewModel instances on demand from ten providers. get() resolves seven of
 * them and passes the results to newInstance for the constructor. It then sets three more
 * dependencies on the new object through ViewModelInjector, the same three calls that
 * VerificationViewModel_MembersInjector makes. The constructor is private, so create() is the only
 * way to obtain a factory. newInstance lets callers that already hold the seven dependencies skip
 * the providers.
 */
package com.pelveno.pharmacyonline.ui.main.service;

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

public final class VerificationViewModel_Factory implements ResultProvider {
  /**
   * Every provider field is typed only as ResultProvider, so get() casts each result. A provider
   * that yields the wrong type fails with ClassCastException when get() runs, not when the factory
   * is created.
   */
  private final ResultProvider envSettingsProvider;

  private final ResultProvider signUpApiProvider;

  private final ResultProvider cacheServiceProvider;

  private final ResultProvider customerApiProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider prefProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * cacheServiceProvider and cacheProvider both supply a CacheService, and prefProvider and
   * appSharedPreferencesProvider both supply AppPreferences. In each pair, one value goes to the
   * constructor and the other is set after construction, so the two may be different objects.
   */
  private final ResultProvider cacheProvider;

  private VerificationViewModel_Factory(ResultProvider envSettingsProvider,
      ResultProvider signUpApiProvider, ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider sessionManagerProvider,
      ResultProvider prefProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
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
  public VerificationViewModel get() {
    // Each call queries every provider again and builds a new view model; nothing is cached here,
    // so any sharing of dependencies depends on the providers.
    VerificationViewModel instance = newInstance((ServerEnvironmentConfig) envSettingsProvider.get(), (AuthenticatedApi) signUpApiProvider.get(), (CacheService) cacheServiceProvider.get(), (CustomerApi) customerApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (AppPreferences) prefProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // These setters run only after the constructor returns, so the constructor cannot rely on
    // preferences, analytics or cache fields being set.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static VerificationViewModel_Factory create(
      ResultProvider envSettingsProvider, ResultProvider signUpApiProvider,
      ResultProvider cacheServiceProvider, ResultProvider customerApiProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider prefProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    // The arguments must stay in the private constructor's order. All ten share the ResultProvider
    // type, so a swap still compiles and only fails at a cast in get().
    return new VerificationViewModel_Factory(envSettingsProvider, signUpApiProvider, cacheServiceProvider, customerApiProvider, sessionManagerProvider, prefProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static VerificationViewModel newInstance(ServerEnvironmentConfig envSettings,
      AuthenticatedApi signUpApi, CacheService cacheService, CustomerApi customerApi,
      SessionManager sessionManager, AppPreferences pref,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    // The seven parameters here are exactly what get() resolves before the three post-construction
    // setters run.
    return new VerificationViewModel(envSettings, signUpApi, cacheService, customerApi, sessionManager, pref, getRemoteConfigValueUseCase);
  }
}
