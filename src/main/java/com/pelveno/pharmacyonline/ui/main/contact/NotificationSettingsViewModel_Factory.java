/*
 * Builds a new NotificationSettingsViewModel on every get. It passes the customer API, session
 * manager and remote config use case to the constructor, then sets preferences, analytics and
 * cache on the result through ViewModelInjector. All six dependencies come from providers held
 * since create, and each get asks every provider again, so whether objects are shared depends on
 * those providers.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.ViewModelInjector;

public final class NotificationSettingsViewModel_Factory implements ResultProvider<NotificationSettingsViewModel> {
  private final ResultProvider<CustomerApi> customerApiProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Holds the providers rather than their values, so nothing is resolved until get runs.
   */
  private NotificationSettingsViewModel_Factory(
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.customerApiProvider = customerApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public NotificationSettingsViewModel get() {
    // Constructor dependencies are resolved first, in argument order. The three member values are
    // fetched only after the object exists.
    NotificationSettingsViewModel instance = newInstance(customerApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // If any of these provider calls throws, the partly filled instance is dropped and never
    // returned.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * A static entry point that wraps the six providers without calling any of them.
   */
  public static NotificationSettingsViewModel_Factory create(
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new NotificationSettingsViewModel_Factory(customerApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Runs only the constructor. Preferences, analytics and cache are left for get or a members
   * injector to set.
   */
  public static NotificationSettingsViewModel newInstance(CustomerApi customerApi,
      SessionManager sessionManager, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new NotificationSettingsViewModel(customerApi, sessionManager, getRemoteConfigValueUseCase);
  }
}
