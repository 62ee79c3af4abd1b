/*
 * Builds IAmHereSuccessViewModel instances from six stored providers. Each get asks three of them
 * for the SavedStateHandle, session manager and remote-config use case that the constructor takes.
 * It then asks the other three for the values passed to ViewModelInjector. newInstance runs only
 * the constructor, so an instance made that way gets none of the three inject calls until
 * IAmHereSuccessViewModel_MembersInjector or ViewModelInjector is applied.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

import androidx.lifecycle.SavedStateHandle;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IAmHereSuccessViewModel_Factory implements ResultProvider<IAmHereSuccessViewModel> {
  // Providers are stored without checks and called only inside get, so a null one fails there
  // rather than in create.
  private final ResultProvider<SavedStateHandle> savedStateHandleProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private IAmHereSuccessViewModel_Factory(
      ResultProvider<SavedStateHandle> savedStateHandleProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public IAmHereSuccessViewModel get() {
    // Constructor arguments are fetched left to right in parameter order, before any inject call.
    IAmHereSuccessViewModel instance = newInstance(savedStateHandleProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    // Injection follows construction, so the constructor cannot rely on the preferences, analytics
    // service or cache. Each get fetches all six values from the providers again.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  // Only stores the providers; none of them is called until get.
  public static IAmHereSuccessViewModel_Factory create(
      ResultProvider<SavedStateHandle> savedStateHandleProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new IAmHereSuccessViewModel_Factory(savedStateHandleProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  // Runs the constructor only, with values the caller already holds, skipping the providers and
  // the three inject calls.
  public static IAmHereSuccessViewModel newInstance(SavedStateHandle savedStateHandle,
      SessionManager sessionManager, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new IAmHereSuccessViewModel(savedStateHandle, sessionManager, getRemoteConfigValueUseCase);
  }
}
