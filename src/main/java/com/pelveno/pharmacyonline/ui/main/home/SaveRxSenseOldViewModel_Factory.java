package com.pelveno.pharmacyonline.ui.main.home;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

/**
 * Each get call builds a new SaveRxSenseOldViewModel. Only two providers feed the constructor; the
 * other three set base fields afterwards.
 */
public final class SaveRxSenseOldViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private SaveRxSenseOldViewModel_Factory(
      ResultProvider sessionManagerProvider,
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
  public SaveRxSenseOldViewModel get() {
    // The argument order follows the constructor. Each cast throws ClassCastException if its
    // provider yields another type.
    SaveRxSenseOldViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
    // The base fields are set after construction, in the same order the members injector uses.
    BaseViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalytics(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    BaseViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The five providers must be passed in the same order as the constructor parameters.
   */
  public static SaveRxSenseOldViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new SaveRxSenseOldViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Constructs the view model without setting the base fields; get applies them afterwards.
   */
  public static SaveRxSenseOldViewModel newInstance(SessionManager sessionManager,
      RemoteConfigValues getRemoteConfigValueUseCase) {
    return new SaveRxSenseOldViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
