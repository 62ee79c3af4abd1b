/*
 * Builds a new RegistrationViewModel on each get() from ten ResultProvider inputs kept for the
 * factory's lifetime. Seven of the values go to the constructor through newInstance. Three more
 * are then passed, with the finished instance, to ViewModelInjector calls. The constructor is
 * private, so create is the only way to get a factory. newInstance can also be called alone, which
 * yields a view model that has not had the three injector steps.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.AuthenticatedApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;

public final class RegistrationViewModel_Factory implements ResultProvider<RegistrationViewModel> {
  private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

  private final ResultProvider<AuthenticatedApi> signUpApiProvider;

  /**
   * CacheService is requested twice per get(): once here for the constructor and once through
   * cacheProvider for the injector step, so the view model gets whatever each provider returns on
   * its own call.
   */
  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<CustomerApi> customerApiProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  /**
   * prefProvider and appSharedPreferencesProvider share the AppPreferences type but are asked
   * separately: this one feeds the constructor, the other feeds injectAppSharedPreferences.
   */
  private final ResultProvider<AppPreferences> prefProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Providers are stored as given without checks, so a null provider only shows up when get()
   * calls it.
   */
  private RegistrationViewModel_Factory(ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<AuthenticatedApi> signUpApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<AppPreferences> prefProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.envSettingsProvider = envSettingsProvider;
    this.signUpApiProvider = signUpApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.customerApiProvider = customerApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.prefProvider = prefProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // Java evaluates the seven arguments left to right, so envSettingsProvider is asked first and
    // getRemoteConfigValueUseCaseProvider last. A provider that throws stops construction before
    // any later provider is called.
    RegistrationViewModel instance = newInstance(envSettingsProvider.get(), signUpApiProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), prefProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // These three steps run only after the constructor has returned, so they cannot supply
    // anything the constructor itself needs. They match, call for call, what
    // RegistrationViewModel_MembersInjector.injectMembers does.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * The two AppPreferences providers and the two CacheService providers have the same types, so
   * swapping either pair still compiles but sends each value to the other's role.
   */
  public static RegistrationViewModel_Factory create(
      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
      ResultProvider<AuthenticatedApi> signUpApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<AppPreferences> prefProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new RegistrationViewModel_Factory(envSettingsProvider, signUpApiProvider, cacheServiceProvider, customerApiProvider, sessionManagerProvider, prefProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Does not run the three injector calls, so an instance made only here lacks those values.
   */
  public static RegistrationViewModel newInstance(ServerEnvironmentConfig envSettings,
      AuthenticatedApi signUpApi, CacheService cacheService, CustomerApi customerApi,
      SessionManager sessionManager, AppPreferences pref,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new RegistrationViewModel(envSettings, signUpApi, cacheService, customerApi, sessionManager, pref, getRemoteConfigValueUseCase);
  }
}
