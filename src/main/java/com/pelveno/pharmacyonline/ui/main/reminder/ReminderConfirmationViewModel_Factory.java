/*
 * Creates a new ReminderConfirmationViewModel on each get(). The session manager and remote-config
 * use case are passed to the constructor through newInstance. Three more values are then set
 * through ViewModelInjector before the instance is returned. All five providers are asked again on
 * every call. The private constructor leaves create as the only way to build the factory.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class ReminderConfirmationViewModel_Factory implements ResultProvider<ReminderConfirmationViewModel> {
  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Stores the providers without checks; a null one only surfaces when get() calls it.
   */
  private ReminderConfirmationViewModel_Factory(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ReminderConfirmationViewModel get() {
    // Only two of the five values reach the constructor, and they are evaluated left to right; the
    // other three arrive after it returns, so the constructor cannot depend on them.
    ReminderConfirmationViewModel instance = newInstance(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // Same three calls, in the same order, as
    // ReminderConfirmationViewModel_MembersInjector.injectMembers.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  public static ReminderConfirmationViewModel_Factory create(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new ReminderConfirmationViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Builds an instance without the three injector steps.
   */
  public static ReminderConfirmationViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new ReminderConfirmationViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
