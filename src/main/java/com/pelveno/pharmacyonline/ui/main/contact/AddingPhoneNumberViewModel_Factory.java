/*
 * Creates AddingPhoneNumberViewModel instances from eight stored providers. Five of them feed the
 * constructor through newInstance: environment config, customer API, cache service, session
 * manager and remote-config use case. Three are set afterwards through ViewModelInjector:
 * preferences, analytics and cache. Every get() call queries the providers again and yields a
 * fresh view model. Two separate CacheService providers are held. cacheServiceProvider feeds the
 * constructor and cacheProvider feeds the injected member, and each is called on its own.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class AddingPhoneNumberViewModel_Factory implements ResultProvider<AddingPhoneNumberViewModel> {
  /**
   * Supplies the ServerEnvironmentConfig passed as the first constructor argument.
   */
  private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

  private final ResultProvider<CustomerApi> customerApiProvider;

  /**
   * Feeds the constructor's CacheService argument; it is separate from cacheProvider, which feeds
   * the injected cache field.
   */
  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  /**
   * Feeds ViewModelInjector.injectCache; it is called independently of cacheServiceProvider in the
   * same get().
   */
  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Private, so callers go through create.
   */
  private AddingPhoneNumberViewModel_Factory(
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.envSettingsProvider = envSettingsProvider;
    this.customerApiProvider = customerApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public AddingPhoneNumberViewModel get() {
    // Arguments are fetched left to right in constructor order, and the instance must exist before
    // the member setters below.
    AddingPhoneNumberViewModel instance = newInstance(envSettingsProvider.get(), customerApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // These setters run in the same order as in AddingPhoneNumberViewModel_MembersInjector, so
    // either path leaves the same fields set.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  public static AddingPhoneNumberViewModel_Factory create(
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    // Stores the providers as given, without null checks; a missing one surfaces only when get()
    // calls it.
    return new AddingPhoneNumberViewModel_Factory(envSettingsProvider, customerApiProvider, cacheServiceProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static AddingPhoneNumberViewModel newInstance(ServerEnvironmentConfig envSettings,
      CustomerApi customerApi, CacheService cacheService, SessionManager sessionManager,
      GetRemoteConfigValueUseCase remoteConfigValues) {
    // Passes only the five constructor dependencies; the three injected members remain unset here.
    return new AddingPhoneNumberViewModel(envSettings, customerApi, cacheService, sessionManager, remoteConfigValues);
  }
}
