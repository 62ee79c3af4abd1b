/*
 * Creates QuickRefillReviewViewModel instances on demand from eight providers held in fields. Each
 * get() call reads every provider exactly once, in field order, and casts each result to the type
 * the constructor or ViewModelInjector expects. Whether two view models share a dependency depends
 * only on what the providers given to create return. newInstance is the construction step that
 * get() uses, and it can also be called directly.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review;

import androidx.lifecycle.SavedStateHandle;

import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.PrescriptionApi;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

/**
 * Builds QuickRefillReviewViewModel. Five dependencies go through the constructor, and three are
 * set afterwards by ViewModelInjector.
 */
public final class QuickRefillReviewViewModel_Factory implements ResultProvider {
  /**
   * The first five providers feed the constructor in this order; the last three feed
   * ViewModelInjector.
   */
  private final ResultProvider refillApiProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider cacheServiceProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider savedStateHandleProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  /**
   * A second CacheService source, separate from cacheServiceProvider: the constructor gets one
   * value and injectCache gets the other, and they are the same object only if the providers
   * return it.
   */
  private final ResultProvider cacheProvider;

  private QuickRefillReviewViewModel_Factory(
      ResultProvider refillApiProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider savedStateHandleProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.refillApiProvider = refillApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public QuickRefillReviewViewModel get() {
    // The casts go by position: a provider that yields the wrong type throws ClassCastException
    // here, before any field injection.
    QuickRefillReviewViewModel instance = newInstance((PrescriptionApi) refillApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (CacheService) cacheServiceProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get(), (SavedStateHandle) savedStateHandleProvider.get());
    // These setters run only after construction finishes, so the constructor cannot read the
    // preferences, analytics or second cache value.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * Arguments must arrive in the same order as the fields, because get() casts each provider by
   * position and not by declared type.
   */
  public static QuickRefillReviewViewModel_Factory create(
      ResultProvider refillApiProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider cacheServiceProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider savedStateHandleProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new QuickRefillReviewViewModel_Factory(refillApiProvider, sessionManagerProvider, cacheServiceProvider, getRemoteConfigValueUseCaseProvider, savedStateHandleProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Constructor only. The three fields that get() sets through ViewModelInjector stay unset.
   */
  public static QuickRefillReviewViewModel newInstance(PrescriptionApi refillApi,
      SessionManager sessionManager, CacheService cacheService,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, SavedStateHandle savedStateHandle) {
    return new QuickRefillReviewViewModel(refillApi, sessionManager, cacheService, getRemoteConfigValueUseCase, savedStateHandle);
  }
}
