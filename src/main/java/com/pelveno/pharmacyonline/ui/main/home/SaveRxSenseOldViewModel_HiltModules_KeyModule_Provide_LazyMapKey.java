/*
 * Stores SaveRxSenseOldViewModel's fully qualified class name as a string key, alongside an
 * unassigned typed field.
 */
package com.pelveno.pharmacyonline.ui.main.home;

public final class SaveRxSenseOldViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SaveRxSenseOldViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseOldViewModel";
}
