package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

/**
 * Every get call builds a new AddPatientChildWarningViewModel: constructor arguments first, then
 * the three base fields.
 */
public final class AddPatientChildWarningViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private AddPatientChildWarningViewModel_Factory(ResultProvider sessionManagerProvider,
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
  public AddPatientChildWarningViewModel get() {
    // Session manager and remote config arrive through the constructor, so the constructor can use
    // them. The base fields set below are still unset while it runs.
    AddPatientChildWarningViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
    // Same field order as the members injector. A provider supplying the wrong type throws
    // ClassCastException at these casts.
    BaseViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    BaseViewModelInjector.injectAnalyticsService(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    BaseViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static AddPatientChildWarningViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientChildWarningViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Constructs only. Callers using this directly must set the base fields themselves.
   */
  public static AddPatientChildWarningViewModel newInstance(SessionManager sessionManager,
      RemoteConfigValues remoteConfigValues) {
    return new AddPatientChildWarningViewModel(sessionManager, remoteConfigValues);
  }
}
