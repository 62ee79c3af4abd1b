/*
 * Pairs a static field typed ShareProfileReviewViewModel with a public string that spells out that
 * class's fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class ShareProfileReviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShareProfileReviewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.ShareProfileReviewViewModel";
}
