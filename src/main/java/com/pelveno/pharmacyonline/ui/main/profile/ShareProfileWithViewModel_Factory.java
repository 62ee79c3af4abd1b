/*
 * Builds ShareProfileWithViewModel objects on request through the ResultProvider interface. get()
 * first constructs the view model via newInstance, using values from the session-manager and
 * remote-config use-case providers. It then sets preferences, analytics service and cache on the
 * object through ViewModelInjector before returning it. create() stores the five providers, and
 * newInstance lets callers construct the view model straight from ready values.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class ShareProfileWithViewModel_Factory implements ResultProvider<ShareProfileWithViewModel> {
  /**
   * Providers are held instead of values, so each get() call queries all five once for the view
   * model it builds.
   */
  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private ShareProfileWithViewModel_Factory(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Every call returns a new object. The constructor arguments must come first, because the three
   * setters need an existing instance. If any provider or setter throws, no instance is returned.
   */
  @Override
  public ShareProfileWithViewModel get() {
    ShareProfileWithViewModel instance = newInstance(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Each parameter has a distinct type argument, so passing two providers in swapped positions
   * fails to compile. They are stored without checks.
   */
  public static ShareProfileWithViewModel_Factory create(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new ShareProfileWithViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Runs only the constructor. An object made here alone lacks preferences, analytics and cache
   * until something such as ShareProfileWithViewModel_MembersInjector sets them.
   */
  public static ShareProfileWithViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new ShareProfileWithViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
