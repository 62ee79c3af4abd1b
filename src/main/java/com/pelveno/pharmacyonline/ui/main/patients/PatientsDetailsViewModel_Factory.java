/*
 * Builds PatientsDetailsViewModel instances from seven providers. get first calls the
 * four-argument constructor through newInstance with the location api, cache service, session
 * manager and remote-config use case. It then sets app preferences, analytics service and cache
 * through ViewModelInjector, in that order. Every get asks each provider once, so whether objects
 * are shared depends on the providers. The constructor is private, so create is the public way to
 * build the factory.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.LocationApi;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class PatientsDetailsViewModel_Factory implements ResultProvider {
  /**
   * Cast to LocationApi in get and passed as the first constructor argument.
   */
  private final ResultProvider patientApiProvider;

  /**
   * Feeds the constructor, while cacheProvider feeds the later field injection. Both are cast to
   * CacheService and may yield the same or different objects, depending on the providers.
   */
  private final ResultProvider cacheServiceProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private PatientsDetailsViewModel_Factory(ResultProvider patientApiProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.patientApiProvider = patientApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PatientsDetailsViewModel get() {
    // All four constructor values are fetched before any member injection, so a provider failure
    // here leaves no half-built view model.
    PatientsDetailsViewModel instance = newInstance((LocationApi) patientApiProvider.get(), (CacheService) cacheServiceProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Runs only once the constructor has returned, so the constructor cannot read these three
    // values.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static PatientsDetailsViewModel_Factory create(
      ResultProvider patientApiProvider, ResultProvider cacheServiceProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new PatientsDetailsViewModel_Factory(patientApiProvider, cacheServiceProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static PatientsDetailsViewModel newInstance(LocationApi patientApi,
      CacheService cacheService, SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    // Builds without member injection. Callers that use this directly must set preferences,
    // analytics and cache themselves, as get does.
    return new PatientsDetailsViewModel(patientApi, cacheService, sessionManager, getRemoteConfigValueUseCase);
  }
}
