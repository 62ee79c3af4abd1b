package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.MembersInjector;
import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.ResultProvider;

/**
 * Sets the analytics field on a CartReceiptFragment after construction. The field is written
 * directly, so it must stay reachable from this package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CartReceiptFragment_MembersInjector implements MembersInjector<CartReceiptFragment> {
  private final ResultProvider<AnalyticsTracker> analyticsServiceProvider;

  private CartReceiptFragment_MembersInjector(
      ResultProvider<AnalyticsTracker> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public void injectMembers(CartReceiptFragment instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static MembersInjector<CartReceiptFragment> create(
      ResultProvider<AnalyticsTracker> analyticsServiceProvider) {
    return new CartReceiptFragment_MembersInjector(analyticsServiceProvider);
  }

  // Static, so a caller with a ready value can skip the provider. A null value is assigned without
  // any check.
  public static void injectAnalyticsService(CartReceiptFragment instance,
      AnalyticsTracker analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
