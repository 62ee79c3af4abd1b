package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjectors;
import com.pelveno.internal.internal.gz5;

/**
 * Each get() builds a new TransferConfirmationViewModel and asks every provider afresh: two
 * constructor arguments, then three injected members.
 */
public final class TransferConfirmationViewModel_Factory implements gz5 {
  private final gz5 sessionManagerProvider;

  private final gz5 getRemoteConfigValueUseCaseProvider;

  private final gz5 appSharedPreferencesProvider;

  private final gz5 analyticsServiceProvider;

  private final gz5 cacheProvider;

  private TransferConfirmationViewModel_Factory(
      gz5 sessionManagerProvider,
      gz5 getRemoteConfigValueUseCaseProvider,
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider, gz5 cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public TransferConfirmationViewModel get() {
    // Constructor arguments come first; the three members are set only afterwards, so the
    // constructor cannot use them.
    TransferConfirmationViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
    // Same three injections, in the same order, as TransferConfirmationViewModel_MembersInjector;
    // change both together.
    ViewModelInjectors.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjectors.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    ViewModelInjectors.injectCacheService(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static TransferConfirmationViewModel_Factory create(
      gz5 sessionManagerProvider,
      gz5 getRemoteConfigValueUseCaseProvider,
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider, gz5 cacheProvider) {
    return new TransferConfirmationViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Static path for construction without a factory; it sets no injected members.
   */
  public static TransferConfirmationViewModel newInstance(SessionManager sessionManager,
      RemoteConfigValues getRemoteConfigValueUseCase) {
    return new TransferConfirmationViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
