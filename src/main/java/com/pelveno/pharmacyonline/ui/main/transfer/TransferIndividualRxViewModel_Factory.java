package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjectors;
import com.pelveno.internal.internal.gz5;

/**
 * Each get() builds a new TransferIndividualRxViewModel, querying all five providers again: two
 * constructor arguments, then three injected members.
 */
public final class TransferIndividualRxViewModel_Factory implements gz5 {
  private final gz5 sessionManagerProvider;

  private final gz5 getRemoteConfigValueUseCaseProvider;

  private final gz5 appSharedPreferencesProvider;

  private final gz5 analyticsServiceProvider;

  private final gz5 cacheProvider;

  private TransferIndividualRxViewModel_Factory(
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
  public TransferIndividualRxViewModel get() {
    // Constructor arguments come first; the injected members are unset until the lines below run.
    TransferIndividualRxViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
    // Mirrors TransferIndividualRxViewModel_MembersInjector in members and order; keep the two in
    // step.
    ViewModelInjectors.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelInjectors.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    ViewModelInjectors.injectCacheService(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  public static TransferIndividualRxViewModel_Factory create(
      gz5 sessionManagerProvider,
      gz5 getRemoteConfigValueUseCaseProvider,
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider, gz5 cacheProvider) {
    return new TransferIndividualRxViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Static construction without a factory instance; the three members stay uninjected.
   */
  public static TransferIndividualRxViewModel newInstance(SessionManager sessionManager,
      RemoteConfigValues getRemoteConfigValueUseCase) {
    return new TransferIndividualRxViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
