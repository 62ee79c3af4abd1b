/*
 * Produces AddPatientSelectVerificationViewModel objects on demand for ResultProvider. Six
 * providers are fixed at construction. Three of them feed the constructor: an AccountApi, the
 * session manager and the remote-config use case. The other three supply preferences, analytics
 * and cache, which ViewModelInjector sets on each new object before get() returns it. Every get()
 * call queries all six providers and builds a separate instance.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AccountApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class AddPatientSelectVerificationViewModel_Factory implements ResultProvider {
  /**
   * Despite its name, this provider's value is cast to AccountApi in get(), so it must yield an
   * AccountApi.
   */
  private final ResultProvider registerApiProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private AddPatientSelectVerificationViewModel_Factory(ResultProvider registerApiProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.registerApiProvider = registerApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public AddPatientSelectVerificationViewModel get() {
    // Constructor arguments are fetched left to right: AccountApi, session manager, then remote
    // config. Each cast throws ClassCastException on a mismatched provider, before any member
    // injection happens.
    AddPatientSelectVerificationViewModel instance = newInstance((AccountApi) registerApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // These are the same three setters as in
    // AddPatientSelectVerificationViewModel_MembersInjector, in the same order, so both paths
    // leave the object filled alike.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The constructor is private, so this is the only way to build the factory. All six parameters
   * share one type, so a swapped pair compiles and only fails at a cast in get().
   */
  public static AddPatientSelectVerificationViewModel_Factory create(
      ResultProvider registerApiProvider, ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientSelectVerificationViewModel_Factory(registerApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Runs the three-argument constructor alone; preferences, analytics and cache are not passed.
   */
  public static AddPatientSelectVerificationViewModel newInstance(AccountApi accountApi,
      SessionManager sessionManager, GetRemoteConfigValueUseCase remoteConfigValues) {
    return new AddPatientSelectVerificationViewModel(accountApi, sessionManager, remoteConfigValues);
  }
}
