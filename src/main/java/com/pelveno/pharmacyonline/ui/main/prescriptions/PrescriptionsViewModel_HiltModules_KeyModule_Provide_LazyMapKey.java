/*
 * Pairs the PrescriptionsViewModel fully qualified name, kept as a string key, with a field typed
 * to that class.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

public final class PrescriptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.prescriptions.PrescriptionsViewModel";

  static PrescriptionsViewModel keepFieldType;
}
