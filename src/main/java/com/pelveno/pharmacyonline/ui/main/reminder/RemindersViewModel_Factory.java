package com.pelveno.pharmacyonline.ui.main.reminder;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

/**
 * Builds a new RemindersViewModel on every get(). AppPreferences arrives from two providers,
 * prefProvider for the constructor and appSharedPreferencesProvider for the base-class field.
 */
public final class RemindersViewModel_Factory implements ResultProvider {
  private final ResultProvider prefProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private RemindersViewModel_Factory(ResultProvider prefProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.prefProvider = prefProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * All parameters are ResultProvider, so only the casts in get() catch a wrong order. Keep it the
   * same as the constructor's.
   */
  public static RemindersViewModel_Factory create(ResultProvider prefProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new RemindersViewModel_Factory(prefProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static RemindersViewModel newInstance(AppPreferences pref, SessionManager sessionManager,
      RemoteConfigValues getRemoteConfigValueUseCase) {
    return new RemindersViewModel(pref, sessionManager, getRemoteConfigValueUseCase);
  }

  @Override
  public RemindersViewModel get() {
    // Providers are queried afresh per call. The constructor runs before the three field setters
    // below, so those fields are still unset while it runs.
    RemindersViewModel instance = newInstance((AppPreferences) prefProvider.get(), (SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
    BaseViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalyticsService(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    BaseViewModelInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
    return instance;
  }
}
