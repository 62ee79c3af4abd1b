/*
 * Sets the analytics service on a CartConfirmFragment that already exists. The create method
 * stores a provider. Each injectMembers call asks that provider for a value and hands it to the
 * static setter, which callers holding a ready value can also use directly.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;

public final class CartConfirmFragment_MembersInjector implements MembersInjector<CartConfirmFragment>
{
    private final ResultProvider<AnalyticsService> analyticsServiceProvider;

    private CartConfirmFragment_MembersInjector(
            ResultProvider<AnalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static MembersInjector<CartConfirmFragment> create(
            ResultProvider<AnalyticsService> analyticsServiceProvider) {
        return new CartConfirmFragment_MembersInjector(analyticsServiceProvider);
    }

    public static void injectAnalyticsService(
            CartConfirmFragment instance, AnalyticsService analyticsService) {
        // Writes the field directly, so analyticsService must stay non-private and visible from
        // this package. A repeated call overwrites the earlier value.
        instance.analyticsService = analyticsService;
    }

    @Override
    public void injectMembers(CartConfirmFragment instance) {
        injectAnalyticsService(instance, analyticsServiceProvider.get());
    }
}
