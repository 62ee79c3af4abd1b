/*
 * Stores IAmHereViewModel's fully qualified class name as a static string, next to a field of that
 * type.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

public final class IAmHereViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IAmHereViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.home.imhere.IAmHereViewModel";
}
