/*
 * Builds QuickRefillManualRxEnterViewModel instances. get pulls four constructor arguments from
 * their providers, builds the view model through newInstance, then sets three more dependencies
 * through ViewModelInjector. Providers are asked again on every get, so whether view models share
 * objects is up to those providers. The constructor is private, so instances come only from
 * create.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

import androidx.lifecycle.SavedStateHandle;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class QuickRefillManualRxEnterViewModel_Factory implements ResultProvider {
  /**
   * Providers are held instead of their values. The first four fields feed the constructor and the
   * last three feed member injection.
   */
  private final ResultProvider savedStateHandleProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider sharedPreferencesProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  /**
   * Separate from sharedPreferencesProvider even though both are cast to AppPreferences: that one
   * goes to the constructor, this one to injectAppSharedPreferences.
   */
  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private QuickRefillManualRxEnterViewModel_Factory(ResultProvider savedStateHandleProvider,
      ResultProvider sessionManagerProvider, ResultProvider sharedPreferencesProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public QuickRefillManualRxEnterViewModel get() {
    // The casts are unchecked, so a provider that returns the wrong type throws ClassCastException
    // here. Arguments must keep the constructor's order: handle, session, preferences, remote
    // config.
    QuickRefillManualRxEnterViewModel instance = newInstance((SavedStateHandle) savedStateHandleProvider.get(), (SessionManager) sessionManagerProvider.get(), (AppPreferences) sharedPreferencesProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Member injection runs only after construction, so the view model's constructor cannot yet
    // use preferences, analytics or cache.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * Parameters map one to one onto the fields. Because every parameter has the same declared type,
   * swapping two still compiles but mixes up dependencies.
   */
  public static QuickRefillManualRxEnterViewModel_Factory create(
      ResultProvider savedStateHandleProvider, ResultProvider sessionManagerProvider,
      ResultProvider sharedPreferencesProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new QuickRefillManualRxEnterViewModel_Factory(savedStateHandleProvider, sessionManagerProvider, sharedPreferencesProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Builds the view model straight from ready values with no providers. It skips the three member
   * injections that get performs afterwards.
   */
  public static QuickRefillManualRxEnterViewModel newInstance(SavedStateHandle savedStateHandle,
      SessionManager sessionManager, AppPreferences sharedPreferences,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new QuickRefillManualRxEnterViewModel(savedStateHandle, sessionManager, sharedPreferences, getRemoteConfigValueUseCase);
  }
}
