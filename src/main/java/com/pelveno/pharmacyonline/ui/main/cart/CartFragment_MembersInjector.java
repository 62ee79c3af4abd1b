/*
 * Gives an existing CartFragment its analytics service by writing its analyticsService field
 * directly. create wraps one provider, and injectMembers pulls a value from it on each call.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.ResultProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private CartFragment_MembersInjector(ResultProvider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public void injectMembers(CartFragment instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static MembersInjector<CartFragment> create(
      ResultProvider<AnalyticsService> analyticsServiceProvider) {
    return new CartFragment_MembersInjector(analyticsServiceProvider);
  }

  // Static, so a caller can set the field with a ready value and no provider. It writes straight
  // to the field, which must therefore be reachable from this package, and stores whatever is
  // passed.
  public static void injectAnalyticsService(CartFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
