/*
 * Pairs a static field typed SharedProfilesViewModel with a public string that holds that class's
 * fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class SharedProfilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SharedProfilesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.SharedProfilesViewModel";
}
