/*
 * Gives an existing CreditCardsFragment its analytics service by writing its analyticsService
 * field directly. create wraps one provider, and injectMembers asks it for a value on each call.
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
public final class CreditCardsFragment_MembersInjector implements MembersInjector<CreditCardsFragment> {
  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  private CreditCardsFragment_MembersInjector(
      ResultProvider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  // Queries the provider anew for each fragment; any sharing of one instance is decided by the
  // provider.
  @Override
  public void injectMembers(CreditCardsFragment instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static MembersInjector<CreditCardsFragment> create(
      ResultProvider<AnalyticsService> analyticsServiceProvider) {
    return new CreditCardsFragment_MembersInjector(analyticsServiceProvider);
  }

  // Static, so a ready value can be set without a provider; the field must be reachable from this
  // package.
  public static void injectAnalyticsService(CreditCardsFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
