/*
 * Creates TransferLocationDetailsViewModel objects in two stages. First, SessionManager and
 * GetRemoteConfigValueUseCase go into the constructor through newInstance. Then preferences,
 * analytics and cache are set on the built object through static ViewModelInjector calls. These
 * injection calls and their order match TransferLocationDetailsViewModel_MembersInjector, so a
 * dependency added to one path needs the same change in the other. The constructor is private, so
 * instances come only from create().
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;

/**
 * Builds a TransferLocationDetailsViewModel from five ResultProvider sources, reading each one again on every
 * get() call.
 */
public final class TransferLocationDetailsViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private TransferLocationDetailsViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public TransferLocationDetailsViewModel get() {
    // Provider results are cast without checks. A provider that yields another type throws
    // ClassCastException here, before any injection runs.
    TransferLocationDetailsViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // These setters run only after the constructor returns, so code in the view model's
    // constructor cannot yet use preferences, analytics or cache.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static TransferLocationDetailsViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new TransferLocationDetailsViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Sets only the two constructor dependencies. Unlike get(), it leaves the three injected ones
   * unset.
   */
  public static TransferLocationDetailsViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new TransferLocationDetailsViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
