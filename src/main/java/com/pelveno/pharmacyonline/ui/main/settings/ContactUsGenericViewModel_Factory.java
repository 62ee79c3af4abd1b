/*
 * Creates ContactUsGenericViewModel instances from five providers. get() passes the session
 * manager and remote-config use case to newInstance. It then sets preferences, analytics and cache
 * through ViewModelInjector, the same calls ContactUsGenericViewModel_MembersInjector makes.
 * create() is the only way to build the factory.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;

public final class ContactUsGenericViewModel_Factory implements ResultProvider {
  /**
   * The fields are untyped providers, so get() casts each result and fails with ClassCastException
   * if a provider yields another type.
   */
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private ContactUsGenericViewModel_Factory(ResultProvider sessionManagerProvider,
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
  public ContactUsGenericViewModel get() {
    // A new view model is built on every call, with each provider queried again; the setters that
    // follow run only after the constructor returns.
    ContactUsGenericViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static ContactUsGenericViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    // Arguments must follow the private constructor's order, because identical parameter types let
    // a swap compile unnoticed.
    return new ContactUsGenericViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static ContactUsGenericViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new ContactUsGenericViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
