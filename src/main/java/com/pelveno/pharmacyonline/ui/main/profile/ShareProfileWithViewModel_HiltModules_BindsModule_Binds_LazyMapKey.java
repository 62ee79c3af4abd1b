/*
 * Keeps a static field typed ShareProfileWithViewModel beside a public string with that class's
 * fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public final class ShareProfileWithViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShareProfileWithViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.profile.ShareProfileWithViewModel";
}
