/*
 * Builds a TransferPrescriptionMethodSelectionViewModel on each get() call from five stored
 * providers. The session manager and the remote config use case go to the constructor through
 * newInstance. The preferences, analytics service and cache are then set on the finished object
 * through ViewModelInjector. create() is the only way to obtain a factory, because the constructor
 * is private.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.SessionManager;

public final class TransferPrescriptionMethodSelectionViewModel_Factory implements ResultProvider {
    /**
     * The first two providers feed the constructor, and the last three feed field injection after
     * construction.
     */
    private final ResultProvider sessionManagerProvider;

    private final ResultProvider getRemoteConfigValueUseCaseProvider;

    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    private TransferPrescriptionMethodSelectionViewModel_Factory(
            ResultProvider sessionManagerProvider,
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
    public TransferPrescriptionMethodSelectionViewModel get() {
        // Each provider's result is cast to its parameter type, so a provider that yields the
        // wrong type fails here with ClassCastException before any object is built.
        TransferPrescriptionMethodSelectionViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
        // Field injection happens only after the constructor returns, so the constructor itself
        // cannot see the preferences, analytics service or cache.
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
        return instance;
    }

    public static TransferPrescriptionMethodSelectionViewModel_Factory create(
            ResultProvider sessionManagerProvider,
            ResultProvider getRemoteConfigValueUseCaseProvider,
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        return new TransferPrescriptionMethodSelectionViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Builds the view model from its two constructor dependencies alone, without the three field
     * injections that get() performs.
     */
    public static TransferPrescriptionMethodSelectionViewModel newInstance(
            SessionManager sessionManager,
            GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
        return new TransferPrescriptionMethodSelectionViewModel(sessionManager, getRemoteConfigValueUseCase);
    }
}
