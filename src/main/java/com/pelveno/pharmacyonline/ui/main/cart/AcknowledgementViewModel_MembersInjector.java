/*
 * Sets the three non-constructor dependencies on an AcknowledgementViewModel that is already
 * built. The create method stores providers for preferences, analytics and cache. The
 * injectMembers method pulls one value from each and passes it, with the instance, to
 * ViewModelInjector. These are the same three steps the factory's get runs after construction.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ViewModelInjector;

public final class AcknowledgementViewModel_MembersInjector implements MembersInjector<AcknowledgementViewModel>
{
    private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

    private final ResultProvider<AnalyticsService> analyticsServiceProvider;

    private final ResultProvider<CacheService> cacheProvider;

    private AcknowledgementViewModel_MembersInjector(
            ResultProvider<AppPreferences> appSharedPreferencesProvider,
            ResultProvider<AnalyticsService> analyticsServiceProvider,
            ResultProvider<CacheService> cacheProvider) {
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Returns the MembersInjector interface type, so callers see only injectMembers.
     */
    public static MembersInjector<AcknowledgementViewModel> create(
            ResultProvider<AppPreferences> appSharedPreferencesProvider,
            ResultProvider<AnalyticsService> analyticsServiceProvider,
            ResultProvider<CacheService> cacheProvider) {
        return new AcknowledgementViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    @Override
    public void injectMembers(AcknowledgementViewModel instance) {
        ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider
                .get());
        ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, cacheProvider.get());
    }
}
