/*
 * Builds a new TransferViewModel on each get() call. The session manager, location API, cache
 * service and remote config use case are taken from their providers and passed to the constructor
 * through newInstance. Preferences, analytics service and cache are then taken from three further
 * providers and set on the object by ViewModelInjector. The factory itself comes only from
 * create(), because its constructor is private.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.LocationApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class TransferViewModel_Factory implements ResultProvider {
    private final ResultProvider sessionManagerProvider;

    /**
     * apiProvider must yield a LocationApi, because get() casts its result to that type.
     */
    private final ResultProvider apiProvider;

    /**
     * cacheServiceProvider feeds the constructor and cacheProvider feeds field injection, and both
     * results are cast to CacheService. They are separate providers, so whether the view model
     * sees one cache object or two depends on what create() receives.
     */
    private final ResultProvider cacheServiceProvider;

    private final ResultProvider getRemoteConfigValueUseCaseProvider;

    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    private TransferViewModel_Factory(
            ResultProvider sessionManagerProvider,
            ResultProvider apiProvider,
            ResultProvider cacheServiceProvider,
            ResultProvider getRemoteConfigValueUseCaseProvider,
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.apiProvider = apiProvider;
        this.cacheServiceProvider = cacheServiceProvider;
        this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public TransferViewModel get() {
        // A provider that returns the wrong type fails its cast here with ClassCastException,
        // before the constructor runs.
        TransferViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (LocationApi) apiProvider.get(), (CacheService) cacheServiceProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        // Field injection follows construction, so none of these three values is visible to the
        // TransferViewModel constructor.
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
        return instance;
    }

    public static TransferViewModel_Factory create(
            ResultProvider sessionManagerProvider,
            ResultProvider apiProvider,
            ResultProvider cacheServiceProvider,
            ResultProvider getRemoteConfigValueUseCaseProvider,
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        return new TransferViewModel_Factory(sessionManagerProvider, apiProvider, cacheServiceProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Builds the view model from its four constructor dependencies only, without the three field
     * injections that get() performs.
     */
    public static TransferViewModel newInstance(SessionManager sessionManager, LocationApi api,
                                                CacheService cacheService,
                                                GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
        return new TransferViewModel(sessionManager, api, cacheService, getRemoteConfigValueUseCase);
    }
}
