/*
 * Keeps HomeViewModel's fully qualified class name as a string key, beside an unassigned typed
 * field.
 */
package com.pelveno.pharmacyonline.ui.main.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.home.HomeViewModel";
}
