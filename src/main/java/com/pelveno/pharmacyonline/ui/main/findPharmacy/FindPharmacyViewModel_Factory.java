/*
 * Turns the eight stored providers into a new FindPharmacyViewModel each time get() is called.
 * create() only records the providers, and nothing is fetched until get() runs. get() builds the
 * object through newInstance first, then sets the other dependencies on it. Those are the same
 * three calls that FindPharmacyViewModel_MembersInjector.injectMembers makes. newInstance can be
 * used on its own when the five constructor values are already at hand.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.PlacesApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;

/**
 * Builds a FindPharmacyViewModel from eight ResultProvider sources. Five go to the constructor, and three are
 * set afterwards through ViewModelInjector.
 */
public final class FindPharmacyViewModel_Factory implements ResultProvider<FindPharmacyViewModel> {
  private final ResultProvider<PharmacyApi> pharmacyApiProvider;

  private final ResultProvider<PlacesApi> googleSearchApiProvider;

  private final ResultProvider<CustomerApi> customerApiProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Private, so instances come only from create(). It stores each provider as given and calls none
   * of them.
   */
  private FindPharmacyViewModel_Factory(ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<PlacesApi> googleSearchApiProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.googleSearchApiProvider = googleSearchApiProvider;
    this.customerApiProvider = customerApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public FindPharmacyViewModel get() {
    // Each provider's get() is called once per call of this method, so every result is a separate
    // FindPharmacyViewModel. Whether the dependencies inside are shared depends on the providers.
    // Java evaluates the five constructor arguments left to right, in the order written.
    FindPharmacyViewModel instance = newInstance(pharmacyApiProvider.get(), googleSearchApiProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // These three values are not constructor parameters, so they can only be set once the object
    // exists. The instance is returned only after all three are set.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Builds a new factory on every call and does not check the providers. A null provider fails
   * only later, when get() calls it.
   */
  public static FindPharmacyViewModel_Factory create(ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<PlacesApi> googleSearchApiProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new FindPharmacyViewModel_Factory(pharmacyApiProvider, googleSearchApiProvider, customerApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Calls the constructor only. The preferences, analytics and cache members are left for the
   * caller to inject, as get() does.
   */
  public static FindPharmacyViewModel newInstance(PharmacyApi pharmacyApi, PlacesApi googleSearchApi,
      CustomerApi customerApi, SessionManager sessionManager, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new FindPharmacyViewModel(pharmacyApi, googleSearchApi, customerApi, sessionManager, getRemoteConfigValueUseCase);
  }
}
