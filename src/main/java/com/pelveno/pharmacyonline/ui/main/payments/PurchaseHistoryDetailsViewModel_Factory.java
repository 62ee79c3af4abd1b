/*
 * Builds PurchaseHistoryDetailsViewModel instances from nine providers. get reads six of them for
 * the constructor via newInstance, then sets preferences, analytics and cache through
 * ViewModelInjector once the object exists. Because of that order, the constructor never sees
 * those three values. create is the only way to obtain a factory, since the constructor is
 * private. newInstance builds a view model from ready values without the three later injections.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetInstacartLinkUseCase;
import com.pelveno.internal.internal.GetPurchaseHistoryDetailsUseCase;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.SessionManager;

public final class PurchaseHistoryDetailsViewModel_Factory implements ResultProvider<PurchaseHistoryDetailsViewModel> {
  /**
   * The first six providers feed the constructor, and each is read once per get call.
   */
  private final ResultProvider<GetPurchaseHistoryDetailsUseCase> getPurchaseHistoryDetailsUseCaseProvider;

  private final ResultProvider<GetInstacartLinkUseCase> getInstacartLinkUseCaseProvider;

  private final ResultProvider<Gson> gsonProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<SavedStateHandle> savedStateHandleProvider;

  /**
   * This and the next two providers feed ViewModelInjector after construction, not the
   * constructor.
   */
  private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private final ResultProvider<CacheService> cacheProvider;

  private PurchaseHistoryDetailsViewModel_Factory(
      ResultProvider<GetPurchaseHistoryDetailsUseCase> getPurchaseHistoryDetailsUseCaseProvider,
      ResultProvider<GetInstacartLinkUseCase> getInstacartLinkUseCaseProvider,
      ResultProvider<Gson> gsonProvider, ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<SavedStateHandle> savedStateHandleProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    this.getPurchaseHistoryDetailsUseCaseProvider = getPurchaseHistoryDetailsUseCaseProvider;
    this.getInstacartLinkUseCaseProvider = getInstacartLinkUseCaseProvider;
    this.gsonProvider = gsonProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PurchaseHistoryDetailsViewModel get() {
    // Providers are read in argument order on every call, so a provider that hands out new objects
    // gives each view model its own.
    PurchaseHistoryDetailsViewModel instance = newInstance(getPurchaseHistoryDetailsUseCaseProvider.get(), getInstacartLinkUseCaseProvider.get(), gsonProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get(), savedStateHandleProvider.get());
    // Field injection happens only after the constructor returns, so code running inside the
    // constructor cannot use preferences, analytics or cache.
    ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * The nine providers are listed in constructor order: six for the constructor, then three for
   * field injection.
   */
  public static PurchaseHistoryDetailsViewModel_Factory create(
      ResultProvider<GetPurchaseHistoryDetailsUseCase> getPurchaseHistoryDetailsUseCaseProvider,
      ResultProvider<GetInstacartLinkUseCase> getInstacartLinkUseCaseProvider,
      ResultProvider<Gson> gsonProvider, ResultProvider<SessionManager> sessionManagerProvider,
      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
      ResultProvider<SavedStateHandle> savedStateHandleProvider,
      ResultProvider<AppPreferences> appSharedPreferencesProvider,
      ResultProvider<AnalyticsService> analyticsServiceProvider,
      ResultProvider<CacheService> cacheProvider) {
    return new PurchaseHistoryDetailsViewModel_Factory(getPurchaseHistoryDetailsUseCaseProvider, getInstacartLinkUseCaseProvider, gsonProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, savedStateHandleProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
  }

  /**
   * Does not set preferences, analytics or cache. PurchaseHistoryDetailsViewModel_MembersInjector
   * performs those three steps on an existing instance.
   */
  public static PurchaseHistoryDetailsViewModel newInstance(
      GetPurchaseHistoryDetailsUseCase getPurchaseHistoryDetailsUseCase,
      GetInstacartLinkUseCase getInstacartLinkUseCase, Gson gson, SessionManager sessionManager,
      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, SavedStateHandle savedStateHandle) {
    return new PurchaseHistoryDetailsViewModel(getPurchaseHistoryDetailsUseCase, getInstacartLinkUseCase, gson, sessionManager, getRemoteConfigValueUseCase, savedStateHandle);
  }
}
