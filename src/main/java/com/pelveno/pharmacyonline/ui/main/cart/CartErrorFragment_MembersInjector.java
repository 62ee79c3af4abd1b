/*
 * Sets the analytics service on a CartErrorFragment that already exists. The create method stores
 * a provider. Each injectMembers call asks that provider for a value and hands it to the static
 * setter, which callers holding a ready value can also use directly.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;

public final class CartErrorFragment_MembersInjector implements MembersInjector<CartErrorFragment>
{
    private final ResultProvider<AnalyticsService> analyticsServiceProvider;

    private CartErrorFragment_MembersInjector(
            ResultProvider<AnalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static MembersInjector<CartErrorFragment> create(
            ResultProvider<AnalyticsService> analyticsServiceProvider) {
        return new CartErrorFragment_MembersInjector(analyticsServiceProvider);
    }

    public static void injectAnalyticsService(
            CartErrorFragment instance, AnalyticsService analyticsService) {
        // Writes the field directly, so analyticsService must stay non-private and visible from
        // this package. A repeated call overwrites the earlier value.
        instance.analyticsService = analyticsService;
    }

    @Override
    public void injectMembers(CartErrorFragment instance) {
        injectAnalyticsService(instance, analyticsServiceProvider.get());
    }
}
