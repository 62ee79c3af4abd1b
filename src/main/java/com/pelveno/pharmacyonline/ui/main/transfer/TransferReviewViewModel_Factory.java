/*
 * Creates a fresh TransferReviewViewModel on each get() call from seven providers held in fields.
 * Four of them are resolved first and passed to the constructor through newInstance: the session
 * manager, two API objects and the remote config use case. The remaining three, preferences,
 * analytics service and cache, are resolved afterwards and set on the new object through
 * ViewModelInjector. Instances of the factory come only from create(), because its constructor is
 * private.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.PlacesApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.StoreHoursApi;

public final class TransferReviewViewModel_Factory implements ResultProvider {
    /**
     * Field order matches the constructor and create() parameter order. The first four fields feed
     * newInstance, and the last three feed field injection.
     */
    private final ResultProvider sessionManagerProvider;

    /**
     * rxTransferApiProvider must yield a StoreHoursApi and googleSearchApiProvider must yield a
     * PlacesApi, because get() casts their results to those types.
     */
    private final ResultProvider rxTransferApiProvider;

    private final ResultProvider googleSearchApiProvider;

    private final ResultProvider getRemoteConfigValueUseCaseProvider;

    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    private TransferReviewViewModel_Factory(ResultProvider sessionManagerProvider,
                                           ResultProvider rxTransferApiProvider,
                                           ResultProvider googleSearchApiProvider,
                                           ResultProvider getRemoteConfigValueUseCaseProvider,
                                           ResultProvider appSharedPreferencesProvider,
                                           ResultProvider analyticsServiceProvider,
                                           ResultProvider cacheProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.rxTransferApiProvider = rxTransferApiProvider;
        this.googleSearchApiProvider = googleSearchApiProvider;
        this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public TransferReviewViewModel get() {
        // Providers are read in declaration order with one get() each. A result of the wrong type
        // fails its cast with ClassCastException before the view model exists.
        TransferReviewViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (StoreHoursApi) rxTransferApiProvider.get(), (PlacesApi) googleSearchApiProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
        // These three setters run only after the constructor has returned, so code inside the
        // constructor cannot use the preferences, analytics service or cache.
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
        return instance;
    }

    /**
     * Stores the providers without calling them, so nothing is resolved until get() runs.
     */
    public static TransferReviewViewModel_Factory create(ResultProvider sessionManagerProvider,
                                                         ResultProvider rxTransferApiProvider,
                                                         ResultProvider googleSearchApiProvider,
                                                         ResultProvider getRemoteConfigValueUseCaseProvider,
                                                         ResultProvider appSharedPreferencesProvider,
                                                         ResultProvider analyticsServiceProvider,
                                                         ResultProvider cacheProvider) {
        return new TransferReviewViewModel_Factory(sessionManagerProvider, rxTransferApiProvider, googleSearchApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Constructs the view model from its four constructor dependencies only, without the three
     * field injections that get() performs.
     */
    public static TransferReviewViewModel newInstance(SessionManager sessionManager,
                                                      StoreHoursApi rxTransferApi,
                                                      PlacesApi googleSearchApi,
                                                      GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
        return new TransferReviewViewModel(sessionManager, rxTransferApi, googleSearchApi, getRemoteConfigValueUseCase);
    }
}
