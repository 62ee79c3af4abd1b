/*
 * Injects the preferences, analytics service and cache into an existing TransferReviewViewModel,
 * matching the three fields that TransferReviewViewModel_Factory sets after construction. create()
 * captures the providers. Each injectMembers call reads every provider once and passes the
 * results, in that order, to ViewModelInjector.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class TransferReviewViewModel_MembersInjector implements MembersInjector {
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

    public static MembersInjector create(
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        return new TransferReviewViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    public void injectMembers(Object instance) {
        // An argument that is not a TransferReviewViewModel throws ClassCastException here, while
        // null passes the cast and goes on to the typed overload.
        injectMembers((TransferReviewViewModel) instance);
    }

    public void injectMembers(TransferReviewViewModel instance) {
        // The providers are called anew on each injection, and each result must match its cast
        // type or ClassCastException is thrown.
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    }
}
