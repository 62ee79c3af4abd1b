/*
 * Stores IAmHereSuccessViewModel's fully qualified class name as a static string, next to a field
 * of that type.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

public final class IAmHereSuccessViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static IAmHereSuccessViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.home.imhere.IAmHereSuccessViewModel";
}
