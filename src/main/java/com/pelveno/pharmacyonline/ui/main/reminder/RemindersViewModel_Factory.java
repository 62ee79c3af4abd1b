/*
 * Builds RemindersViewModel objects. get() resolves three providers for the constructor through
 * newInstance, then three more whose values ViewModelInjector sets on the finished object.
 * create() only stores the providers, nothing resolves until get() runs, and every get() call
 * constructs a new view model. Calling newInstance alone skips the three injected members.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class RemindersViewModel_Factory implements ResultProvider {
  /**
   * Feeds the constructor's AppPreferences. appSharedPreferencesProvider supplies the same type
   * again for the injected member, and the two may or may not return one object.
   */
  private final ResultProvider prefProvider;

  private final ResultProvider sessionManagerProvider;

  private final ResultProvider getRemoteConfigValueUseCaseProvider;

  private final ResultProvider appSharedPreferencesProvider;

  private final ResultProvider analyticsServiceProvider;

  private final ResultProvider cacheProvider;

  private RemindersViewModel_Factory(ResultProvider prefProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    this.prefProvider = prefProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static RemindersViewModel_Factory create(ResultProvider prefProvider,
      ResultProvider sessionManagerProvider,
      ResultProvider getRemoteConfigValueUseCaseProvider,
      ResultProvider appSharedPreferencesProvider,
      ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
    return new RemindersViewModel_Factory(prefProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  public static RemindersViewModel newInstance(AppPreferences pref, SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
    return new RemindersViewModel(pref, sessionManager, getRemoteConfigValueUseCase);
  }

  @Override
  public RemindersViewModel get() {
    // Casts happen as each argument is evaluated, left to right, so a wrongly typed provider
    // throws ClassCastException before the constructor runs.
    RemindersViewModel instance = newInstance((AppPreferences) prefProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
    // Injection follows construction, so the constructor cannot rely on these members. A cast
    // failure partway leaves the object partly set and never returned.
    ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    return instance;
  }
}
