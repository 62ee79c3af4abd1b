/*
 * Builds SaveRxSenseViewModel instances from ten stored providers. create only stores the
 * providers. Each get asks seven of them for the constructor arguments and builds the view model
 * through newInstance. It then asks the other three for the preferences, analytics service and
 * cache that it passes, with the instance, to ViewModelInjector. newInstance alone runs only the
 * constructor, so an instance made that way gets none of the three inject calls until
 * SaveRxSenseViewModel_MembersInjector or ViewModelInjector is applied to it.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveRxSenseViewModel_Factory implements ResultProvider<SaveRxSenseViewModel> {
  // No provider is called until get runs, so a null provider, or one that fails, surfaces there
  // rather than in create.
  private final ResultProvider<RefillApi> rxApiProvider;

  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<OrderApi> orderApiProvider;

  private final ResultProvider<PharmacyApi> pharmacyApiProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> prefsProvider;

  // A second AppPreferences provider, kept apart from prefsProvider: that one feeds the
  // constructor and this one feeds injectAppSharedPreferences. Whether the two hand back the same
  // object depends on the providers.
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  // Likewise a second CacheService provider, separate from cacheServiceProvider; the constructor
  // gets the first and injectCache gets this one.
  private final ResultProvider<CacheService> cacheProvider;

  private SaveRxSenseViewModel_Factory(ResultProvider<RefillApi> rxApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<OrderApi> orderApiProvider, ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.rxApiProvider = rxApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.prefsProvider = prefsProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public SaveRxSenseViewModel get() {
    // Arguments are fetched left to right in the constructor's parameter order, so rxApiProvider
    // is asked first and prefsProvider last.
    SaveRxSenseViewModel instance = newInstance(rxApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), orderApiProvider.get(), pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get(), prefsProvider.get());
    // These three calls run only after the constructor has returned, so nothing in the constructor
    // can depend on what they supply. Each get fetches all ten values from the providers again.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  public static SaveRxSenseViewModel_Factory create(ResultProvider<RefillApi> rxApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<OrderApi> orderApiProvider, ResultProvider<PharmacyApi> pharmacyApiProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new SaveRxSenseViewModel_Factory(rxApiProvider, cacheServiceProvider, sessionManagerProvider, orderApiProvider, pharmacyApiProvider, getRemoteConfigValueUseCaseProvider, prefsProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static SaveRxSenseViewModel newInstance(RefillApi rxApi, CacheService cacheService,
      SessionManager sessionManager, OrderApi orderApi, PharmacyApi pharmacyApi,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, AppPreferences prefs) {
    return new SaveRxSenseViewModel(rxApi, cacheService, sessionManager, orderApi, pharmacyApi, getRemoteConfigValueUseCase, prefs);
  }
}
