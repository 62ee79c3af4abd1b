/*
 * Sets the preferences, analytics service and cache on an already built TransferViewModel; these
 * are the same three members that TransferViewModel_Factory sets after construction. The providers
 * are fixed by create(). Each injectMembers call reads each provider once and passes the value,
 * with the instance, to ViewModelInjector, preferences first and cache last.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class TransferViewModel_MembersInjector implements MembersInjector {
    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    /**
     * cacheProvider supplies only the field-injected cache, while TransferViewModel_Factory takes
     * the constructor's cache service from a separate provider.
     */
    private final ResultProvider cacheProvider;

    private TransferViewModel_MembersInjector(ResultProvider appSharedPreferencesProvider,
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
        return new TransferViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    public void injectMembers(Object instance) {
        // Any object that is not a TransferViewModel throws ClassCastException at this cast, while
        // null passes it.
        injectMembers((TransferViewModel) instance);
    }

    public void injectMembers(TransferViewModel instance) {
        // Every injection calls get() afresh on each provider, and each result must match its cast
        // type.
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
    }
}
