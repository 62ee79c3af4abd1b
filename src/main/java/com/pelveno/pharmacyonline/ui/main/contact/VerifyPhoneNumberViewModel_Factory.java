/*
 * Builds VerifyPhoneNumberViewModel instances from seven providers. get() first constructs the
 * ViewModel through newInstance from four constructor dependencies. It then hands that same
 * instance, with three more values, to ViewModelInjector and returns it. The constructor is
 * private, so create() is the only way to obtain a factory. newInstance lets callers build the
 * ViewModel directly when they already hold the four constructor values.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

/**
 * Class provider for dependency injection.
 */
public final class VerifyPhoneNumberViewModel_Factory implements ResultProvider<VerifyPhoneNumberViewModel> {
  private final ResultProvider<CustomerApi> customerApiProvider;

  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  /**
   * A second CacheService provider, separate from cacheServiceProvider: cacheServiceProvider feeds
   * the constructor while this one feeds ViewModelInjector.injectCache, so both are read on every
   * get().
   */
  private final ResultProvider<CacheService> cacheProvider;

  private VerifyPhoneNumberViewModel_Factory(ResultProvider<CustomerApi> customerApiProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.customerApiProvider = customerApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public VerifyPhoneNumberViewModel get() {
    // Every call to get() builds a new ViewModel from freshly fetched constructor values, and the
    // three injection steps below need this instance, so they must come after it.
    VerifyPhoneNumberViewModel instance = newInstance(customerApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // Injection runs in the order preferences, analytics, cache, and each of these providers is
    // read once per get().
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Arguments are stored in the order given; cacheServiceProvider and cacheProvider share a type,
   * so swapping them still compiles but changes which provider reaches the constructor.
   */
  public static VerifyPhoneNumberViewModel_Factory create(
      ResultProvider<CustomerApi> customerApiProvider, ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new VerifyPhoneNumberViewModel_Factory(customerApiProvider, cacheServiceProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Takes plain values rather than providers, so it skips the three ViewModelInjector calls that
   * get() makes.
   */
  public static VerifyPhoneNumberViewModel newInstance(CustomerApi customerApi,
      CacheService cacheService, SessionManager sessionManager,
      GetRemoteConfigValueUseCase remoteConfigValues) {
    return new VerifyPhoneNumberViewModel(customerApi, cacheService, sessionManager, remoteConfigValues);
  }
}
