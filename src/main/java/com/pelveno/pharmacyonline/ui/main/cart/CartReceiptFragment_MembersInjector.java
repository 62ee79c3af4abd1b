/*
 * Gives an existing CartReceiptFragment its analytics service by writing its analyticsService
 * field directly. create wraps one provider, and injectMembers asks that provider for a value each
 * time it runs.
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
public final class CartReceiptFragment_MembersInjector implements MembersInjector<CartReceiptFragment> {
  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private CartReceiptFragment_MembersInjector(
      ResultProvider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  // Calls the provider anew for every fragment injected, so any sharing of one service across
  // fragments is up to the provider.
  @Override
  public void injectMembers(CartReceiptFragment instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static MembersInjector<CartReceiptFragment> create(
      ResultProvider<AnalyticsService> analyticsServiceProvider) {
    return new CartReceiptFragment_MembersInjector(analyticsServiceProvider);
  }

  // Static, so the field can be set with a ready value and no provider; the field must be
  // reachable from this package.
  public static void injectAnalyticsService(CartReceiptFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
