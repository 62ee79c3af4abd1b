/*
 * Builds IAmHereViewModel instances from seven stored providers. Each get asks four of them for
 * the SavedStateHandle, session manager, remote-config use case and check-in use case that the
 * constructor takes. It then asks the remaining three for the preferences, analytics service and
 * cache that it passes, with the instance, to ViewModelInjector. newInstance runs only the
 * constructor, so an instance made that way gets none of the three inject calls until
 * ViewModelInjector is applied to it.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

import androidx.lifecycle.SavedStateHandle;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CheckinAtPharmacyUseCase;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IAmHereViewModel_Factory implements ResultProvider<IAmHereViewModel> {
  // No provider is checked or called here; a null one fails only when get first asks it for a
  // value.
  private final ResultProvider<SavedStateHandle> savedStateHandleProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  // The fourth constructor dependency, and the one that IAmHereSuccessViewModel_Factory does not
  // have.
  private final ResultProvider<CheckinAtPharmacyUseCase> checkinAtPharmacyUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private IAmHereViewModel_Factory(ResultProvider<SavedStateHandle> savedStateHandleProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<CheckinAtPharmacyUseCase> checkinAtPharmacyUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.checkinAtPharmacyUseCaseProvider = checkinAtPharmacyUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public IAmHereViewModel get() {
    // Arguments are fetched left to right in parameter order, so savedStateHandleProvider is asked
    // first and checkinAtPharmacyUseCaseProvider last, all before any inject call.
    IAmHereViewModel instance = newInstance(savedStateHandleProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get(), checkinAtPharmacyUseCaseProvider.get());
    // These run only after the constructor returns, so the constructor cannot use the preferences,
    // analytics service or cache. Every get fetches all seven values anew.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  // Only stores the providers; no provider is called until get.
  public static IAmHereViewModel_Factory create(
      ResultProvider<SavedStateHandle> savedStateHandleProvider,
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<CheckinAtPharmacyUseCase> checkinAtPharmacyUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new IAmHereViewModel_Factory(savedStateHandleProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, checkinAtPharmacyUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  // Runs the constructor alone with values the caller already holds, bypassing the providers and
  // the three inject calls that get performs.
  public static IAmHereViewModel newInstance(SavedStateHandle savedStateHandle,
      SessionManager sessionManager, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase,
      CheckinAtPharmacyUseCase checkinAtPharmacyUseCase) {
    return new IAmHereViewModel(savedStateHandle, sessionManager, getRemoteConfigValueUseCase, checkinAtPharmacyUseCase);
  }
}
