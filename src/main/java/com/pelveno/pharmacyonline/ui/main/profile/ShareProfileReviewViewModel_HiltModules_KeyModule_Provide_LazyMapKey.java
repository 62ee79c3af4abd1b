/*
 * Holds a static field typed ShareProfileReviewViewModel next to a public string with that class's
 * fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class ShareProfileReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareProfileReviewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.ShareProfileReviewViewModel";
}
