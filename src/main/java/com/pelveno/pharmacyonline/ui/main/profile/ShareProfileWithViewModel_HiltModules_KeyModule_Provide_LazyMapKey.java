/*
 * Pairs a static field typed ShareProfileWithViewModel with a public string naming that class in
 * full.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class ShareProfileWithViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareProfileWithViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.ShareProfileWithViewModel";
}
