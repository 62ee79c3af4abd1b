/*
 * Builds StatementsViewModel instances from eight providers: five supply constructor arguments and
 * three supply values set afterwards through ViewModelInjector. Each get() call pulls a value from
 * every provider, constructs the view model, then makes the three injection calls in a fixed order
 * before returning it. The static newInstance covers only the constructor step, so a caller using
 * it directly gets an instance on which none of the three ViewModelInjector calls has been made.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

import com.pelveno.internal.internal.LocationApi;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class StatementsViewModel_Factory implements ResultProvider {
  /**
   * Two providers share the LocationApi type and are told apart only by position: this one feeds
   * the constructor's first argument, apiProvider its second.
   */
  private final ResultProvider<LocationApi> patientApiProvider;

  private final ResultProvider<LocationApi> apiProvider;

  /**
   * Feeds the constructor's CacheService argument; cacheProvider below is a separate provider of
   * the same type, used only for injectCache after construction, and nothing here ties the two to
   * one instance.
   */
  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Private, so instances come only through create; the constructor stores the providers and calls
   * none of them.
   */
  private StatementsViewModel_Factory(ResultProvider<LocationApi> patientApiProvider,
      ResultProvider<LocationApi> apiProvider, ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.patientApiProvider = patientApiProvider;
    this.apiProvider = apiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static StatementsViewModel_Factory create(
      ResultProvider<LocationApi> patientApiProvider, ResultProvider<LocationApi> apiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new StatementsViewModel_Factory(patientApiProvider, apiProvider, cacheServiceProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Runs the constructor alone; preferences, analytics and cache injection are left to the caller.
   */
  public static StatementsViewModel newInstance(LocationApi patientApi, LocationApi api,
      CacheService cacheService, SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new StatementsViewModel(patientApi, api, cacheService, sessionManager, getRemoteConfigValueUseCase);
  }

  @Override
  public StatementsViewModel get() {
    StatementsViewModel instance = newInstance(patientApiProvider.get(), apiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // Member injection happens only after construction, so the constructor cannot see these three
    // values.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }
}
