/*
 * Builds AddPatientChildWarningViewModel objects on demand for the ResultProvider interface. Five
 * providers are stored at construction. Each get() first pulls the session manager and
 * remote-config use case for the constructor. It then pulls preferences, analytics and cache, sets
 * them on the new object through ViewModelInjector, and returns the finished object. Every call
 * runs newInstance again, so each call yields a separate view model.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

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
    // Constructor arguments come first because the member setters below need an existing object.
    // Each cast throws ClassCastException if its provider returns another type.
    AddPatientChildWarningViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // These three setters match AddPatientChildWarningViewModel_MembersInjector step for step, so
    // an object built here ends up with the same members as one injected there.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The constructor is private, so this is the only way to build the factory. All five parameters
   * share the ResultProvider type, so swapping two still compiles but fails on the casts in get().
   */
  public static AddPatientChildWarningViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientChildWarningViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Calls the constructor only; the result has not been given preferences, analytics or cache.
   */
  public static AddPatientChildWarningViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase remoteConfigValues) {
    return new AddPatientChildWarningViewModel(sessionManager, remoteConfigValues);
  }
}
