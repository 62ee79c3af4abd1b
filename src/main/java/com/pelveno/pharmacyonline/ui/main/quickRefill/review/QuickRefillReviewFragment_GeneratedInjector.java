/*
 * Contract the fragment's component satisfies, so inject() can pass it the review fragment to fill
 * in.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review;

public interface QuickRefillReviewFragment_GeneratedInjector   {
  void injectQuickRefillReviewFragment(QuickRefillReviewFragment quickRefillReviewFragment);
}
