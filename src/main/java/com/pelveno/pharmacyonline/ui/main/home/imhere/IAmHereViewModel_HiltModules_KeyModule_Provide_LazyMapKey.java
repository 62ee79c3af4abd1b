/*
 * Holds IAmHereViewModel's fully qualified class name as a string, beside a field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

public final class IAmHereViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static IAmHereViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.pelveno.pharmacyonline.ui.main.home.imhere.IAmHereViewModel";
}
