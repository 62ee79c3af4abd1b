package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.BaseViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.FieldInjector;
import com.pelveno.internal.internal.ResultProvider;

/**
 * Sets the three base-class fields on an existing TransferReviewViewModel. It never constructs
 * one.
 */
public final class TransferReviewViewModel_MembersInjector implements FieldInjector {
    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    private TransferReviewViewModel_MembersInjector(
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    public static FieldInjector create(
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        return new TransferReviewViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Casting first means a wrong object throws ClassCastException before any field is set.
     */
    public void injectMembers(Object instance) {
        injectMembers((TransferReviewViewModel) instance);
    }

    /**
     * Providers are read at injection time. A failed cast leaves the earlier fields already set.
     */
    public void injectMembers(TransferReviewViewModel instance) {
        BaseViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        BaseViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        BaseViewModelInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
    }
}
