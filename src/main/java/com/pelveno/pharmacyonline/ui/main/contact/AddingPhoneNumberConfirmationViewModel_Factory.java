/*
 * Builds AddingPhoneNumberConfirmationViewModel instances from five stored providers. The session
 * manager and the remote-config use case go to the constructor through newInstance. Preferences,
 * analytics and cache are then set through ViewModelInjector. Each get() call queries every
 * provider again and returns a new view model. create only stores the providers.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class AddingPhoneNumberConfirmationViewModel_Factory implements ResultProvider<AddingPhoneNumberConfirmationViewModel> {
  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  /**
   * Private, so instances come only through create.
   */
  private AddingPhoneNumberConfirmationViewModel_Factory(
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
  public AddingPhoneNumberConfirmationViewModel get() {
    // Constructor dependencies are fetched first, because the instance must exist before its
    // member setters can run.
    AddingPhoneNumberConfirmationViewModel instance = newInstance(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // The three setters run in the same order as in this view model's MembersInjector, so both
    // paths fill the same fields.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  public static AddingPhoneNumberConfirmationViewModel_Factory create(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    // Providers are stored as given without checks; a null one fails only when get() calls it.
    return new AddingPhoneNumberConfirmationViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static AddingPhoneNumberConfirmationViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase remoteConfigValues) {
    // Passes only the two constructor dependencies; preferences, analytics and cache stay unset
    // until ViewModelInjector is applied.
    return new AddingPhoneNumberConfirmationViewModel(sessionManager, remoteConfigValues);
  }
}
