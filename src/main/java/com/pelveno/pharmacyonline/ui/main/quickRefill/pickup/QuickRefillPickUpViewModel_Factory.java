/*
 * Creates QuickRefillPickUpViewModel objects. get builds the view model from three constructor
 * dependencies pulled from providers, then passes preferences, analytics and cache to
 * ViewModelInjector. Each get call queries all six providers again. create is the only way in,
 * because the constructor is private.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup;

import androidx.lifecycle.SavedStateHandle;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class QuickRefillPickUpViewModel_Factory implements ResultProvider {
  /**
   * The first three providers supply constructor arguments, in the order session, remote config,
   * saved state. The other three supply members.
   */
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider savedStateHandleProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private QuickRefillPickUpViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider savedStateHandleProvider, ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public QuickRefillPickUpViewModel get() {
    // Unlike the manual view model, the saved state handle comes last here and there is no
    // preferences argument. A provider of the wrong type fails at the cast.
    QuickRefillPickUpViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get(), (SavedStateHandle) savedStateHandleProvider.get());
    // Runs after construction, so these three values are not yet set while the constructor
    // executes.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * All parameters share one declared type, so the compiler cannot catch providers passed in the
   * wrong position.
   */
  public static QuickRefillPickUpViewModel_Factory create(ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider savedStateHandleProvider, ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new QuickRefillPickUpViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, savedStateHandleProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Constructs the view model only; the member injections done in get are not applied.
   */
  public static QuickRefillPickUpViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, SavedStateHandle savedStateHandle) {
    return new QuickRefillPickUpViewModel(sessionManager, getRemoteConfigValueUseCase, savedStateHandle);
  }
}
