/*
 * Builds ReminderSetupViewModel objects from nine providers. get() pulls six values for the
 * constructor through newInstance, then pulls three more and hands them to ViewModelInjector to
 * set on the finished object. create() only stores the providers, so nothing is resolved until
 * get() runs, and every get() call constructs a new view model. newInstance lets a caller that
 * already holds the six dependencies skip the providers, but it leaves the three injected members
 * unset.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class ReminderSetupViewModel_Factory implements ResultProvider {
  /**
   * Supplies the RefillApi passed as the constructor's first argument, so match it by position
   * rather than by name.
   */
  private final ResultProvider rxApiProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider cacheServiceProvider;

  private final ResultProvider orderApiProvider;

  private final ResultProvider pharmacyApiProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * A second CacheService source, separate from cacheServiceProvider. This one feeds injectCache
   * after construction, while the other goes to the constructor, and whether both hand back one
   * object depends on what the caller passes in.
   */
  private final ResultProvider cacheProvider;

  private ReminderSetupViewModel_Factory(ResultProvider rxApiProvider,
      ResultProvider sessionManagerProvider, ResultProvider cacheServiceProvider,
      ResultProvider orderApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.rxApiProvider = rxApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.orderApiProvider = orderApiProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Argument order must match the constructor's. All nine are ResultProvider, so swapping two
   * still compiles, and the mistake only shows up in get() as a ClassCastException, or not at all
   * when both yield the same type.
   */
  public static ReminderSetupViewModel_Factory create(ResultProvider rxApiProvider,
      ResultProvider sessionManagerProvider, ResultProvider cacheServiceProvider,
      ResultProvider orderApiProvider, ResultProvider pharmacyApiProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new ReminderSetupViewModel_Factory(rxApiProvider, sessionManagerProvider, cacheServiceProvider, orderApiProvider, pharmacyApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static ReminderSetupViewModel newInstance(RefillApi rxApi, SessionManager sessionManager,
      CacheService cacheService, OrderApi orderApi, PharmacyApi pharmacyApi,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new ReminderSetupViewModel(rxApi, sessionManager, cacheService, orderApi, pharmacyApi, getRemoteConfigValueUseCase);
  }

  @Override
  public ReminderSetupViewModel get() {
    // Each provider result is cast as its argument is evaluated, left to right. A provider
    // yielding the wrong type therefore throws ClassCastException before the constructor runs.
    ReminderSetupViewModel instance = newInstance((RefillApi) rxApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (CacheService) cacheServiceProvider.get(), (OrderApi) orderApiProvider.get(), (PharmacyApi) pharmacyApiProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Member injection happens after the constructor returns, so the constructor body cannot rely
    // on these three members. They are set in this order: preferences, analytics, cache.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }
}
