/*
 * Keeps a static field typed SharedProfilesViewModel next to a public string naming that class in
 * full.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class SharedProfilesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SharedProfilesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.SharedProfilesViewModel";
}
