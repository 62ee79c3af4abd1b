/*
 * Builds PrescriptionDetailsViewModel instances from eleven providers. get() pulls eight
 * dependencies in the constructor's parameter order, then sets three more through
 * ViewModelInjector, so the instance is complete only after all three inject calls. create stores
 * the providers, and newInstance is the constructor path alone with no member injection. Each
 * provider's result is cast to its expected type, so a provider bound to the wrong type fails with
 * ClassCastException inside get().
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.ViewModelInjector;

public final class PrescriptionDetailsViewModel_Factory implements ResultProvider {
  private final ResultProvider cacheServiceProvider;

  private final ResultProvider customerApiProvider;

  private final ResultProvider prefProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider orderApiProvider;

  private final ResultProvider pharmacyApiProvider;

  private final ResultProvider rxApiProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  /**
   * Separate from prefProvider: this AppPreferences is set after construction by
   * injectAppSharedPreferences, and its get is called on its own.
   */
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * cacheServiceProvider feeds the constructor while this one feeds injectCache; both are cast to
   * CacheService, but each get() calls both.
   */
  private final ResultProvider cacheProvider;

  private PrescriptionDetailsViewModel_Factory(ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider sessionManagerProvider, ResultProvider orderApiProvider,
      ResultProvider pharmacyApiProvider, ResultProvider rxApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.cacheServiceProvider = cacheServiceProvider;
    this.customerApiProvider = customerApiProvider;
    this.prefProvider = prefProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.rxApiProvider = rxApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PrescriptionDetailsViewModel get() {
    // Each provider is called once per get(), so whether two view models share a dependency
    // depends on what that provider returns.
    PrescriptionDetailsViewModel instance = newInstance((CacheService) cacheServiceProvider.get(), (CustomerApi) customerApiProvider.get(), (AppPreferences) prefProvider.get(), (SessionManager) sessionManagerProvider.get(), (OrderApi) orderApiProvider.get(), (PharmacyApi) pharmacyApiProvider.get(), (RefillApi) rxApiProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Member injection runs after construction, so the constructor cannot see the three values set
    // by this factory.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static PrescriptionDetailsViewModel_Factory create(ResultProvider cacheServiceProvider,
      ResultProvider customerApiProvider, ResultProvider prefProvider,
      ResultProvider sessionManagerProvider, ResultProvider orderApiProvider,
      ResultProvider pharmacyApiProvider, ResultProvider rxApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new PrescriptionDetailsViewModel_Factory(cacheServiceProvider, customerApiProvider, prefProvider, sessionManagerProvider, orderApiProvider, pharmacyApiProvider, rxApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Skips member injection; a caller using this directly must set the remaining three members
   * itself, for example through PrescriptionDetailsViewModel_MembersInjector.
   */
  public static PrescriptionDetailsViewModel newInstance(CacheService cacheService,
      CustomerApi customerApi, AppPreferences pref, SessionManager sessionManager,
      OrderApi orderApi, PharmacyApi pharmacyApi, RefillApi rxApi,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new PrescriptionDetailsViewModel(cacheService, customerApi, pref, sessionManager, orderApi, pharmacyApi, rxApi, getRemoteConfigValueUseCase);
  }
}
