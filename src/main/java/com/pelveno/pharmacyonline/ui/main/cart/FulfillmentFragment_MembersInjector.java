/*
 * Sets the analytics service field of a FulfillmentFragment from a stored provider. injectMembers
 * reads the provider once per call and hands the value to the static injectAnalyticsService, which
 * can also be called directly to set the field without a provider.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class FulfillmentFragment_MembersInjector implements MembersInjector {
  private final ResultProvider analyticsServiceProvider;

  private FulfillmentFragment_MembersInjector(ResultProvider analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector create(
      ResultProvider analyticsServiceProvider) {
    return new FulfillmentFragment_MembersInjector(analyticsServiceProvider);
  }

  /**
   * Any argument that is not a FulfillmentFragment fails here with ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((FulfillmentFragment) instance);
  }

  public void injectMembers(FulfillmentFragment instance) {
    injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
  }

  public static void injectAnalyticsService(FulfillmentFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
