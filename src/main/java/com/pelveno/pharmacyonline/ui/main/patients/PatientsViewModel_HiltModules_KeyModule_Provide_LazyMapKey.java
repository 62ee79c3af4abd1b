/*
 * Keeps PatientsViewModel's class name as a string key, with a field referencing the type.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class PatientsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.patients.PatientsViewModel";

  static PatientsViewModel keepFieldType;
}
