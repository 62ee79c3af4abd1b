/*
 * Sets the analytics service on an AcknowledgementFragment that already exists. The create method
 * stores a provider. Each injectMembers call asks that provider for a value and passes it to the
 * static setter. Callers that already hold an AnalyticsService can use the setter directly and
 * skip the provider.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;

public final class AcknowledgementFragment_MembersInjector implements MembersInjector<AcknowledgementFragment>
{
    private final ResultProvider<AnalyticsService> analyticsServiceProvider;

    private AcknowledgementFragment_MembersInjector(
            ResultProvider<AnalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static MembersInjector<AcknowledgementFragment> create(
            ResultProvider<AnalyticsService> analyticsServiceProvider) {
        return new AcknowledgementFragment_MembersInjector(analyticsServiceProvider);
    }

    public static void injectAnalyticsService(
            AcknowledgementFragment instance, AnalyticsService analyticsService) {
        // Writes the field directly, so analyticsService must stay non-private and visible from
        // this package. A second call replaces the earlier value.
        instance.analyticsService = analyticsService;
    }

    @Override
    public void injectMembers(AcknowledgementFragment instance) {
        injectAnalyticsService(instance, analyticsServiceProvider.get());
    }
}
