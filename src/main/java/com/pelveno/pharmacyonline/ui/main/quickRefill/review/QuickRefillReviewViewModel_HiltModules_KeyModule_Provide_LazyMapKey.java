/*
 * Holds the review view model's fully qualified name as a string key, with a static field typed to
 * that class.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review;

public final class QuickRefillReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QuickRefillReviewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.review.QuickRefillReviewViewModel";
}
