package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.PlacesApi;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.gz5;

/**
 * Builds a FindPharmacyViewModel from eight gz5 sources. Five go to the constructor, and three are
 * set afterwards through ViewModelInjector.
 */
public final class FindPharmacyViewModel_Factory implements gz5<FindPharmacyViewModel> {
  private final gz5<PharmacyApi> pharmacyApiProvider;

  private final gz5<PlacesApi> googleSearchApiProvider;

  private final gz5<CustomerApi> customerApiProvider;

  private final gz5<SessionManager> sessionManagerProvider;

  private final gz5<RemoteConfigValues> getRemoteConfigValueUseCaseProvider;

  private final gz5<AppPreferences> appSharedPreferencesProvider;

  private final gz5<AnalyticsTracker> analyticsServiceProvider;

  private final gz5<CacheService> cacheProvider;

  /**
   * Private, so instances come only from create(). The arguments are stored as given, with no null
   * checks.
   */
  private FindPharmacyViewModel_Factory(gz5<PharmacyApi> pharmacyApiProvider,
      gz5<PlacesApi> googleSearchApiProvider,
      gz5<CustomerApi> customerApiProvider,
      gz5<SessionManager> sessionManagerProvider,
      gz5<RemoteConfigValues> getRemoteConfigValueUseCaseProvider,
      gz5<AppPreferences> appSharedPreferencesProvider,
      gz5<AnalyticsTracker> analyticsServiceProvider,
      gz5<CacheService> cacheProvider) {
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
    // Every call asks each source for a value again and constructs a new view model, so two calls
    // never return the same instance.
    FindPharmacyViewModel instance = newInstance(pharmacyApiProvider.get(), googleSearchApiProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // These three values are set only after construction, so FindPharmacyViewModel's constructor
    // cannot use them. Keep these steps in line with
    // FindPharmacyViewModel_MembersInjector.injectMembers().
    ViewModelInjector.injectAppPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCacheService(instance, cacheProvider.get());
    return instance;
  }

  public static FindPharmacyViewModel_Factory create(gz5<PharmacyApi> pharmacyApiProvider,
      gz5<PlacesApi> googleSearchApiProvider,
      gz5<CustomerApi> customerApiProvider,
      gz5<SessionManager> sessionManagerProvider,
      gz5<RemoteConfigValues> getRemoteConfigValueUseCaseProvider,
      gz5<AppPreferences> appSharedPreferencesProvider,
      gz5<AnalyticsTracker> analyticsServiceProvider,
      gz5<CacheService> cacheProvider) {
    return new FindPharmacyViewModel_Factory(pharmacyApiProvider, googleSearchApiProvider, customerApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Unlike get(), this leaves preferences, analytics and cache unset. A caller must pass the
   * instance through ViewModelInjector itself.
   */
  public static FindPharmacyViewModel newInstance(PharmacyApi pharmacyApi, PlacesApi googleSearchApi,
      CustomerApi customerApi, SessionManager sessionManager, RemoteConfigValues getRemoteConfigValueUseCase) {
    return new FindPharmacyViewModel(pharmacyApi, googleSearchApi, customerApi, sessionManager, getRemoteConfigValueUseCase);
  }
}
