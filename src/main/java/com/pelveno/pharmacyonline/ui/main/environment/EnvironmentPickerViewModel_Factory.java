/*
 * Builds EnvironmentPickerViewModel instances from six providers. get() constructs the ViewModel
 * through newInstance from three constructor dependencies. It then passes the instance, with three
 * more values, to ViewModelInjector and returns it. The constructor is private, so create() is the
 * only way to get a factory. newInstance builds the ViewModel directly from values already at
 * hand.
 */
package com.pelveno.pharmacyonline.ui.main.environment;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

/**
 * Factory for the View Model Class.
 */
public final class EnvironmentPickerViewModel_Factory implements ResultProvider<EnvironmentPickerViewModel> {
  /**
   * AppPreferences for the constructor, kept apart from appSharedPreferencesProvider, which feeds
   * ViewModelInjector; both are read on every get().
   */
  private final ResultProvider<AppPreferences> prefProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private EnvironmentPickerViewModel_Factory(ResultProvider<AppPreferences> prefProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.prefProvider = prefProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public EnvironmentPickerViewModel get() {
    // Each call builds a new ViewModel, and the injection steps below need this instance, so they
    // come after it.
    EnvironmentPickerViewModel instance = newInstance(prefProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // Injection runs in the order preferences, analytics, cache, matching
    // EnvironmentPickerViewModel_MembersInjector.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * prefProvider and appSharedPreferencesProvider share a type, so swapping them still compiles
   * but changes which value reaches the constructor and which is injected.
   */
  public static EnvironmentPickerViewModel_Factory create(ResultProvider<AppPreferences> prefProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new EnvironmentPickerViewModel_Factory(prefProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Takes plain values rather than providers and skips the three ViewModelInjector calls that
   * get() makes.
   */
  public static EnvironmentPickerViewModel newInstance(AppPreferences pref,
      SessionManager sessionManager, GetRemoteConfigValueUseCase remoteConfigValues) {
    return new EnvironmentPickerViewModel(pref, sessionManager, remoteConfigValues);
  }
}
