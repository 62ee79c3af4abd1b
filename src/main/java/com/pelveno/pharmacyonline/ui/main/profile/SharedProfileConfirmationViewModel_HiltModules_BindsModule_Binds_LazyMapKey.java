/*
 * Pairs a static field typed SharedProfileConfirmationViewModel with a public string holding that
 * class's fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class SharedProfileConfirmationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SharedProfileConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.SharedProfileConfirmationViewModel";
}
