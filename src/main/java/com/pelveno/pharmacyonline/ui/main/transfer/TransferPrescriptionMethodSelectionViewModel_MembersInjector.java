/*
 * Sets the preferences, analytics service and cache on an existing
 * TransferPrescriptionMethodSelectionViewModel; these are the same three members its factory sets
 * after construction. The three providers are fixed when create() runs. Every injectMembers call
 * reads each provider once and hands the value, with the instance, to ViewModelInjector:
 * preferences first, then analytics, then cache.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class TransferPrescriptionMethodSelectionViewModel_MembersInjector implements MembersInjector {
    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    private TransferPrescriptionMethodSelectionViewModel_MembersInjector(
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
        return new TransferPrescriptionMethodSelectionViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    public void injectMembers(Object instance) {
        // Casting an object of another type throws ClassCastException, while a null argument
        // passes the cast and is forwarded to the typed overload.
        injectMembers((TransferPrescriptionMethodSelectionViewModel) instance);
    }

    public void injectMembers(TransferPrescriptionMethodSelectionViewModel instance) {
        // The cast on each get() result fails with ClassCastException if a provider yields an
        // object of the wrong type.
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    }
}
