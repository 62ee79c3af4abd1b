package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelMemberInjector;
import com.pelveno.internal.internal.gz5;

/**
 * Builds a TransferMapPharmacyPickerViewModel from five gz5 sources, reading each one again on
 * every get() call.
 */
public final class TransferMapPharmacyPickerViewModel_Factory implements gz5 {
  private final gz5 sessionManagerProvider;

  private final gz5 getRemoteConfigValueUseCaseProvider;

  private final gz5 appSharedPreferencesProvider;

  private final gz5 analyticsServiceProvider;

  private final gz5 cacheProvider;

  private TransferMapPharmacyPickerViewModel_Factory(gz5 sessionManagerProvider,
      gz5 getRemoteConfigValueUseCaseProvider,
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Constructor arguments are resolved first, because the three member injections need the
   * finished instance. Each cast throws ClassCastException if a source yields another type.
   */
  @Override
  public TransferMapPharmacyPickerViewModel get() {
    TransferMapPharmacyPickerViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
    ViewModelMemberInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
    ViewModelMemberInjector.injectAnalyticsService(instance, (AnalyticsTracker) analyticsServiceProvider.get());
    ViewModelMemberInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
    return instance;
  }

  /**
   * The constructor is private, so this is the only way to build the factory. The argument order
   * must match the constructor's.
   */
  public static TransferMapPharmacyPickerViewModel_Factory create(
      gz5 sessionManagerProvider,
      gz5 getRemoteConfigValueUseCaseProvider,
      gz5 appSharedPreferencesProvider,
      gz5 analyticsServiceProvider,
      gz5 cacheProvider) {
    return new TransferMapPharmacyPickerViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Passes only the two constructor values. Preferences, analytics and cache stay unset until they
   * are injected separately.
   */
  public static TransferMapPharmacyPickerViewModel newInstance(SessionManager sessionManager,
      RemoteConfigValues getRemoteConfigValueUseCase) {
    return new TransferMapPharmacyPickerViewModel(sessionManager, getRemoteConfigValueUseCase);
  }
}
