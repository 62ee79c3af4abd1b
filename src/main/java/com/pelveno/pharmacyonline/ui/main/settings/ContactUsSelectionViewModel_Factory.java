/*
 * Builds ContactUsSelectionViewModel objects from five ResultProvider sources. create stores the
 * providers. Each get call pulls a session manager and a remote-config use case and passes them to
 * the constructor through newInstance. It then pulls the preferences, analytics and cache values
 * and hands each, with the new object, to ViewModelInjector in that order. newInstance alone runs
 * only the constructor, so an object made that way gets none of the three injection calls.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.AppPreferences;

/**
 * Providers are held as raw ResultProvider, so the casts in get fix the types; a provider yielding
 * another type fails there with ClassCastException.
 */
public final class ContactUsSelectionViewModel_Factory implements ResultProvider {
  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private ContactUsSelectionViewModel_Factory(ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Every call makes a new view model and calls get once on each of the five providers, with the
   * constructor values fetched before the injected ones.
   */
  @Override
  public ContactUsSelectionViewModel get() {
    ContactUsSelectionViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The constructor is private, so this is the only way to build the factory; arguments bind to
   * fields by position.
   */
  public static ContactUsSelectionViewModel_Factory create(
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider, ResultProvider analyticsServiceProvider,
      ResultProvider cacheProvider) {
    return new ContactUsSelectionViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static ContactUsSelectionViewModel newInstance(SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new ContactUsSelectionViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
