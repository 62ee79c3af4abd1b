/*
 * Fills the three dependencies that an existing DiscountWebViewModel receives after construction:
 * the same preferences, analytics and cache values that DiscountWebViewModel_Factory passes after
 * building one. Each injectMembers call asks every provider again and forwards each result to
 * ViewModelInjector.
 */
package com.pelveno.pharmacyonline.ui.main.webview;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class DiscountWebViewModel_MembersInjector implements MembersInjector {
    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    private DiscountWebViewModel_MembersInjector(ResultProvider appSharedPreferencesProvider,
                                                       ResultProvider analyticsServiceProvider,
                                                       ResultProvider cacheProvider) {
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Returns the interface type, so callers reach the Object overload of injectMembers unless
     * they cast.
     */
    public static MembersInjector create(
            ResultProvider appSharedPreferencesProvider,
            ResultProvider analyticsServiceProvider, ResultProvider cacheProvider) {
        return new DiscountWebViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Untyped entry point required by MembersInjector; passing anything other than a
     * DiscountWebViewModel throws ClassCastException here.
     */
    public void injectMembers(Object instance) {
        injectMembers((DiscountWebViewModel) instance);
    }

    /**
     * Runs in the same order as DiscountWebViewModel_Factory.get(): preferences, then analytics
     * service, then cache. A failing provider stops the later injections.
     */
    public void injectMembers(DiscountWebViewModel discountWebViewModel) {
        ViewModelInjector.injectAppSharedPreferences(discountWebViewModel, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(discountWebViewModel, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(discountWebViewModel, (CacheService) cacheProvider.get());
    }
}
