/*
 * Builds StatementsErrorViewModel instances from five providers. It constructs the view model from
 * the session manager and the remote-config use case, then sets three members through
 * ViewModelInjector. Each get() call pulls from all five providers and returns a new instance.
 * newInstance skips the member step.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

/**
 * Instances come only from create, because the constructor is private.
 */
public final class StatementsErrorViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private StatementsErrorViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public StatementsErrorViewModel get() {
    // Only two providers feed the constructor; a provider that returns the wrong type fails here
    // with a ClassCastException.
    StatementsErrorViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // The members are set after construction, so constructor code runs before these three fields
    // are filled.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static StatementsErrorViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new StatementsErrorViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Calls the constructor only, so the three members stay unset.
   */
  public static StatementsErrorViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new StatementsErrorViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
