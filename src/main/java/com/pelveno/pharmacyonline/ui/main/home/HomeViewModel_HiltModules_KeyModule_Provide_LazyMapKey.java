/*
 * Stores HomeViewModel's fully qualified class name as a string key, plus a never-assigned typed
 * field.
 */
package com.pelveno.pharmacyonline.ui.main.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.home.HomeViewModel";
}
