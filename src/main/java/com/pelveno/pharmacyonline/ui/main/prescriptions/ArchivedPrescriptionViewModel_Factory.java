/*
 * Builds ArchivedPrescriptionViewModel instances from nine stored providers in two stages: the
 * first six supply constructor arguments through newInstance, and the last three are set
 * afterwards through ViewModelInjector. The constructor is private, so create is the only way to
 * get a factory, and it keeps the providers themselves rather than their values, so nothing is
 * resolved until get runs. Each get call asks every provider again and constructs a new view
 * model.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class ArchivedPrescriptionViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider cacheServiceProvider;

  /**
   * Must yield a RefillApi, since get casts its value to that type before passing it as the
   * constructor's third argument.
   */
  private final ResultProvider rxApiProvider;

  private final ResultProvider orderApiProvider;

  private final ResultProvider pharmacyApiProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * Separate from cacheServiceProvider: the CacheService from this provider is set through
   * injectCache after construction, while the one from cacheServiceProvider goes to the
   * constructor.
   */
  private final ResultProvider cacheProvider;

  private ArchivedPrescriptionViewModel_Factory(
      ResultProvider sessionManagerProvider, ResultProvider cacheServiceProvider,
      ResultProvider rxApiProvider, ResultProvider orderApiProvider,
      ResultProvider pharmacyApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.rxApiProvider = rxApiProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ArchivedPrescriptionViewModel get() {
    // Construction comes first because the three injection calls below need an existing instance;
    // each provider must return the type named in its cast, or a ClassCastException is thrown
    // here.
    ArchivedPrescriptionViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (CacheService) cacheServiceProvider.get(), (RefillApi) rxApiProvider.get(), (OrderApi) orderApiProvider.get(), (PharmacyApi) pharmacyApiProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // These three members are set only after the constructor has returned, so nothing the
    // constructor runs can see them yet.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The argument order must match the constructor's; since every parameter is a ResultProvider,
   * swapping two would compile but fail at the casts in get.
   */
  public static ArchivedPrescriptionViewModel_Factory create(
      ResultProvider sessionManagerProvider, ResultProvider cacheServiceProvider,
      ResultProvider rxApiProvider, ResultProvider orderApiProvider,
      ResultProvider pharmacyApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new ArchivedPrescriptionViewModel_Factory(sessionManagerProvider, cacheServiceProvider, rxApiProvider, orderApiProvider, pharmacyApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Builds the view model directly from already resolved values, with none of the three member
   * injections that get adds.
   */
  public static ArchivedPrescriptionViewModel newInstance(SessionManager session,
      CacheService cache, RefillApi rxApi, OrderApi orderApi, PharmacyApi pharmacyApi,
      GetRemoteConfigValueUseCase remoteConfigValues) {
    return new ArchivedPrescriptionViewModel(session, cache, rxApi, orderApi, pharmacyApi, remoteConfigValues);
  }
}
