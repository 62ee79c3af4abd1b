/*
 * Creates SharedProfilesViewModel objects on request through the ResultProvider interface. get()
 * builds the view model via newInstance from three providers: the profile API, the session manager
 * and the remote-config use case. It then sets app preferences, analytics service and cache
 * through ViewModelInjector before returning it. create() stores all six providers, and
 * newInstance lets callers construct the view model from ready values without those setters.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ProfileApi;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class SharedProfilesViewModel_Factory implements ResultProvider<SharedProfilesViewModel> {
  /**
   * Every dependency is kept as a provider, so get() queries each one once for the view model it
   * builds.
   */
  private final ResultProvider<ProfileApi> sharedProfilesApiProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private SharedProfilesViewModel_Factory(ResultProvider<ProfileApi> sharedProfilesApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.sharedProfilesApiProvider = sharedProfilesApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Each call returns a new instance. For example, one call reads six providers: three go to the
   * constructor and the other three go to the setters, which need the object to exist first. An
   * exception in any step means nothing is returned.
   */
  @Override
  public SharedProfilesViewModel get() {
    SharedProfilesViewModel instance = newInstance(sharedProfilesApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * The six provider types differ, so swapped arguments fail to compile. The providers are stored
   * as passed, with no checks.
   */
  public static SharedProfilesViewModel_Factory create(
      ResultProvider<ProfileApi> sharedProfilesApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new SharedProfilesViewModel_Factory(sharedProfilesApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Calls only the constructor. An instance made here has no preferences, analytics or cache until
   * SharedProfilesViewModel_MembersInjector or a similar step sets them.
   */
  public static SharedProfilesViewModel newInstance(ProfileApi sharedProfilesApi,
      SessionManager sessionManager, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new SharedProfilesViewModel(sharedProfilesApi, sessionManager, getRemoteConfigValueUseCase);
  }
}
