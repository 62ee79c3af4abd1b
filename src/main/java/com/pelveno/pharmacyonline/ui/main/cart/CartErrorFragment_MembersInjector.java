package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.ResultProvider;

/**
 * Assigns the analytics field directly, so the fragment field must stay non-private and non-final.
 */
public final class CartErrorFragment_MembersInjector implements MembersInjector<CartErrorFragment>
{
    private final ResultProvider<AnalyticsTracker> analyticsServiceProvider;

    private CartErrorFragment_MembersInjector(
            ResultProvider<AnalyticsTracker> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static MembersInjector<CartErrorFragment> create(
            ResultProvider<AnalyticsTracker> analyticsServiceProvider) {
        return new CartErrorFragment_MembersInjector(analyticsServiceProvider);
    }

    public static void injectAnalyticsService(
            CartErrorFragment instance, AnalyticsTracker analyticsService) {
        instance.analyticsService = analyticsService;
    }

    @Override
    public void injectMembers(CartErrorFragment instance) {
        // Fetches from the provider on every call, so repeated injection replaces the tracker.
        injectAnalyticsService(instance, analyticsServiceProvider.get());
    }
}
