/*
 * Builds PrescriptionsViewModel instances from twelve providers: nine for the constructor,
 * including a DeviceService that the details view model does not take, and three for members set
 * afterwards through ViewModelInjector. get resolves constructor arguments in rxApi,
 * sessionManager, cacheService, customerApi, pref, orderApi, pharmacyApi, remote config, device
 * service order, then injects preferences, analytics and cache. create only stores the providers;
 * newInstance runs the constructor alone. A provider returning the wrong type fails at its cast
 * inside get.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class PrescriptionsViewModel_Factory implements ResultProvider {
  /**
   * Comes first here, unlike in PrescriptionDetailsViewModel_Factory, because this constructor
   * takes the RefillApi first; create's parameter order must match.
   */
  private final ResultProvider rxApiProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider cacheServiceProvider;

  private final ResultProvider customerApiProvider;

  private final ResultProvider prefProvider;

  private final ResultProvider orderApiProvider;

  private final ResultProvider pharmacyApiProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider deviceServiceProvider;

  /**
   * Distinct from prefProvider; this AppPreferences is set after construction instead of being
   * passed to the constructor.
   */
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * Distinct from cacheServiceProvider: that one feeds the constructor and this one feeds
   * injectCache, so every get calls both.
   */
  private final ResultProvider cacheProvider;

  private PrescriptionsViewModel_Factory(ResultProvider rxApiProvider,
      ResultProvider sessionManagerProvider, ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider orderApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider, ResultProvider deviceServiceProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.rxApiProvider = rxApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.customerApiProvider = customerApiProvider;
    this.prefProvider = prefProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PrescriptionsViewModel get() {
    // Providers are called anew on each get, so whether two view models share a dependency depends
    // on what each provider returns.
    PrescriptionsViewModel instance = newInstance((RefillApi) rxApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (CacheService) cacheServiceProvider.get(), (CustomerApi) customerApiProvider.get(), (AppPreferences) prefProvider.get(), (OrderApi) orderApiProvider.get(), (PharmacyApi) pharmacyApiProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get(), (DeviceService) deviceServiceProvider.get());
    // These run after the constructor returns, so code in the constructor sees none of the three
    // members this factory sets.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static PrescriptionsViewModel_Factory create(ResultProvider rxApiProvider,
      ResultProvider sessionManagerProvider, ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider orderApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider, ResultProvider deviceServiceProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new PrescriptionsViewModel_Factory(rxApiProvider, sessionManagerProvider, cacheServiceProvider, customerApiProvider, prefProvider, orderApiProvider, pharmacyApiProvider, getRemoteConfigValueUseCaseProvider, deviceServiceProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Returns a view model without its three injected members; pair it with
   * PrescriptionsViewModel_MembersInjector to complete it.
   */
  public static PrescriptionsViewModel newInstance(RefillApi rxApi,
      SessionManager sessionManager, CacheService cacheService, CustomerApi customerApi,
      AppPreferences pref, OrderApi orderApi, PharmacyApi pharmacyApi,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, DeviceService deviceService) {
    return new PrescriptionsViewModel(rxApi, sessionManager, cacheService, customerApi, pref, orderApi, pharmacyApi, getRemoteConfigValueUseCase, deviceService);
  }
}
