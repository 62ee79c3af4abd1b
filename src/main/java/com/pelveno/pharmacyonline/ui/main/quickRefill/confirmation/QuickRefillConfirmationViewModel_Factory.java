/*
 * Builds QuickRefillConfirmationViewModel instances from eight providers. Five supply constructor
 * arguments through newInstance, and the other three are then applied to the new instance through
 * ViewModelInjector before get returns it. Because the constructor is private, create is the only
 * way to build this factory. Each get asks every provider again, so whether two ViewModels share a
 * dependency depends on the providers passed in.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class QuickRefillConfirmationViewModel_Factory implements ResultProvider<QuickRefillConfirmationViewModel> {
  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<AppPreferences> prefsProvider;

  /**
   * prefsProvider, sharedPreferencesProvider and appSharedPreferencesProvider all supply
   * AppPreferences. The compiler cannot tell them apart, so swapping two of them in create still
   * compiles; each one fills only its own slot.
   */
  private final ResultProvider<AppPreferences> sharedPreferencesProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  /**
   * Shares its type with cacheServiceProvider. cacheServiceProvider feeds the constructor, while
   * this one feeds the later injectCache call.
   */
  private final ResultProvider<CacheService> cacheProvider;

  private QuickRefillConfirmationViewModel_Factory(ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<AppPreferences> sharedPreferencesProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.prefsProvider = prefsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public QuickRefillConfirmationViewModel get() {
    // Construction comes first and the three injections follow, so the constructor cannot see the
    // injected preferences, analytics or cache values. For example, a ViewModel built here gets
    // prefs and sharedPreferences from two separate get calls.
    QuickRefillConfirmationViewModel instance = newInstance(sessionManagerProvider.get(), cacheServiceProvider.get(), prefsProvider.get(), sharedPreferencesProvider.get(), getRemoteConfigValueUseCaseProvider.get());
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Arguments are matched by position to the constructor parameters. The three AppPreferences
   * providers and the two CacheService providers are told apart only by where they appear.
   */
  public static QuickRefillConfirmationViewModel_Factory create(
      ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<CacheService> cacheServiceProvider,
      ResultProvider<AppPreferences> prefsProvider,
      ResultProvider<AppPreferences> sharedPreferencesProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new QuickRefillConfirmationViewModel_Factory(sessionManagerProvider, cacheServiceProvider, prefsProvider, sharedPreferencesProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Runs the constructor alone, without the three ViewModelInjector calls; get applies those
   * afterwards.
   */
  public static QuickRefillConfirmationViewModel newInstance(SessionManager sessionManager,
      CacheService cacheService, AppPreferences prefs,
      AppPreferences sharedPreferences,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new QuickRefillConfirmationViewModel(sessionManager, cacheService, prefs, sharedPreferences, getRemoteConfigValueUseCase);
  }
}
