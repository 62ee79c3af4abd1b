/*
 * Stores SaveRxSenseViewModel's fully qualified class name as a static string, next to a field of
 * that type.
 */
package com.pelveno.pharmacyonline.ui.main.home;

public final class SaveRxSenseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SaveRxSenseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseViewModel";
}
