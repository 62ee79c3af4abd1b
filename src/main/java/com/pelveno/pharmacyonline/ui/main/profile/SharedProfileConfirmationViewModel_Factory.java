/*
 * Produces SharedProfileConfirmationViewModel objects through the ResultProvider interface. get()
 * constructs one via newInstance, using the session-manager and remote-config use-case providers.
 * It then sets app preferences, analytics service and cache on it through ViewModelInjector before
 * returning it. create() captures the five providers once, and newInstance builds the view model
 * from ready values and sets none of the three extra fields.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class SharedProfileConfirmationViewModel_Factory implements ResultProvider<SharedProfileConfirmationViewModel> {
  /**
   * Each field is a provider rather than a value, so it is queried once for every view model that
   * get() builds.
   */
  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private SharedProfileConfirmationViewModel_Factory(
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
   * A new object is built on every call. Construction precedes the setters because they act on the
   * instance. For example, one call reads all five providers: two for the constructor and three
   * for the setters.
   */
  @Override
  public SharedProfileConfirmationViewModel get() {
    SharedProfileConfirmationViewModel instance = newInstance(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * The five provider types differ, so swapped arguments fail to compile. Each provider is stored
   * as passed.
   */
  public static SharedProfileConfirmationViewModel_Factory create(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new SharedProfileConfirmationViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Calls the constructor and nothing else. Preferences, analytics and cache remain unset unless
   * SharedProfileConfirmationViewModel_MembersInjector or a similar step sets them later.
   */
  public static SharedProfileConfirmationViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new SharedProfileConfirmationViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
