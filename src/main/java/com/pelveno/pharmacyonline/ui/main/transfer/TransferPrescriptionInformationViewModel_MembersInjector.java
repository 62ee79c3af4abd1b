/*
 * Fills in three members of an already constructed TransferPrescriptionInformationViewModel:
 * shared preferences, analytics service and cache. create() stores the three providers. Each
 * injectMembers call takes one value from each provider and passes it, with the instance, to the
 * matching ViewModelInjector method, in the order preferences, analytics, cache.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class TransferPrescriptionInformationViewModel_MembersInjector implements MembersInjector {
    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    private TransferPrescriptionInformationViewModel_MembersInjector(
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * The return type is the MembersInjector interface, so callers reach the Object overload below
     * rather than the typed one.
     */
    public static MembersInjector create(
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider,
            ResultProvider cacheProvider) {
        return new TransferPrescriptionInformationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any object that is not a
        // TransferPrescriptionInformationViewModel, while null passes the cast and reaches the
        // typed overload.
        injectMembers((TransferPrescriptionInformationViewModel) instance);
    }

    public void injectMembers(TransferPrescriptionInformationViewModel instance) {
        // Each injection calls get() afresh on every provider, so whether repeated injections
        // receive the same objects depends on the providers passed to create().
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    }
}
