/*
 * Creates ContactUsFavoriteViewModel instances from eight providers. get() resolves five of them
 * for the constructor through newInstance. It then sets preferences, analytics and cache on the
 * instance via ViewModelInjector, matching ContactUsFavoriteViewModel_MembersInjector. The
 * constructor is private, so factories come only from create().
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.ViewModelInjector;

public final class ContactUsFavoriteViewModel_Factory implements ResultProvider {
  /**
   * The providers are held untyped, so get() casts every value; a mismatched provider surfaces as
   * ClassCastException inside get().
   */
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider customerApiProvider;

  private final ResultProvider pharmacyApiProvider;

  private final ResultProvider cacheServiceProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * cacheServiceProvider feeds the constructor while cacheProvider feeds the later setter, so the
   * view model may receive two different CacheService objects.
   */
  private final ResultProvider cacheProvider;

  private ContactUsFavoriteViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider customerApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.customerApiProvider = customerApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ContactUsFavoriteViewModel get() {
    // A new view model is built on every call, and each provider is asked again each time; this
    // class caches nothing.
    ContactUsFavoriteViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get(), (CustomerApi) customerApiProvider.get(), (PharmacyApi) pharmacyApiProvider.get(), (CacheService) cacheServiceProvider.get());
    // These setters run after construction, so the constructor cannot read these three fields.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static ContactUsFavoriteViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider customerApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    // Parameter order must mirror the private constructor. Every argument is a ResultProvider, so
    // a swapped pair compiles and only fails when get() casts.
    return new ContactUsFavoriteViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, customerApiProvider, pharmacyApiProvider, cacheServiceProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static ContactUsFavoriteViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, CustomerApi customerApi,
      PharmacyApi pharmacyApi, CacheService cacheService) {
    // These five arguments form the whole constructor contract; get() supplies exactly these
    // before applying the three setters.
    return new ContactUsFavoriteViewModel(sessionManager, getRemoteConfigValueUseCase, customerApi, pharmacyApi, cacheService);
  }
}
