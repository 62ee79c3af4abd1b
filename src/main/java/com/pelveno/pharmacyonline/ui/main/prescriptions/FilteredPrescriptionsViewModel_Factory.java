/*
 * Builds FilteredPrescriptionsViewModel instances from six stored providers in two stages: three
 * supply the constructor arguments through newInstance, and the other three are set afterwards
 * through ViewModelInjector. The constructor is private, so a factory comes only from create,
 * which keeps the providers unresolved until get runs. Each get call queries all six providers
 * again and constructs a new view model.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class FilteredPrescriptionsViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider cacheServiceProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * Distinct from cacheServiceProvider: this provider's CacheService is set through injectCache,
   * while cacheServiceProvider's is passed to the constructor.
   */
  private final ResultProvider cacheProvider;

  private FilteredPrescriptionsViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public FilteredPrescriptionsViewModel get() {
    // The instance must exist before the injection calls below; each provider has to return the
    // type named in its cast, or a ClassCastException is thrown.
    FilteredPrescriptionsViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (CacheService) cacheServiceProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Because these members are set after construction, code run by the constructor cannot see
    // them.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * Parameters are all ResultProvider, so passing them out of order still compiles but breaks at
   * the casts in get.
   */
  public static FilteredPrescriptionsViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new FilteredPrescriptionsViewModel_Factory(sessionManagerProvider, cacheServiceProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Builds the view model straight from resolved values and skips the three member injections that
   * get performs.
   */
  public static FilteredPrescriptionsViewModel newInstance(SessionManager sessionManager,
      CacheService cacheService, GetRemoteConfigValueUseCase remoteConfigValues) {
    return new FilteredPrescriptionsViewModel(sessionManager, cacheService, remoteConfigValues);
  }
}
