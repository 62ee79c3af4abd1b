/*
 * Keeps a static field typed SharedProfileConfirmationViewModel beside a public string that names
 * that class in full.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class SharedProfileConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SharedProfileConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.SharedProfileConfirmationViewModel";
}
