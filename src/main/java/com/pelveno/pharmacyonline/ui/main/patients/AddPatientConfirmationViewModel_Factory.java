/*
 * Creates AddPatientConfirmationViewModel objects whenever get() is called. The constructor takes
 * the session manager and remote-config use case from two of the five stored providers. The
 * remaining three supply preferences, analytics and cache, which ViewModelInjector sets on the
 * instance before it is returned. Every call creates a separate view model, so any sharing depends
 * on whoever calls get().
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class AddPatientConfirmationViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private AddPatientConfirmationViewModel_Factory(ResultProvider sessionManagerProvider,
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
  public AddPatientConfirmationViewModel get() {
    // Both constructor values are fetched and cast before the object exists. The member values
    // below can only be set once it does.
    AddPatientConfirmationViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Mirrors AddPatientConfirmationViewModel_MembersInjector exactly, so both paths produce
    // identically filled objects.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The private constructor leaves this as the sole factory builder. Argument order matters: every
   * parameter is a ResultProvider, so a mix-up only shows as a ClassCastException inside get().
   */
  public static AddPatientConfirmationViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new AddPatientConfirmationViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Runs just the constructor; preferences, analytics and cache are not passed here.
   */
  public static AddPatientConfirmationViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase remoteConfigValues) {
    return new AddPatientConfirmationViewModel(sessionManager, remoteConfigValues);
  }
}
