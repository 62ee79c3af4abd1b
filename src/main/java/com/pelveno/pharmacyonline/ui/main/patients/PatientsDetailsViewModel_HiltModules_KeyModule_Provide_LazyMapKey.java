/*
 * Holds PatientsDetailsViewModel's class name as a string key, plus a field that keeps that type
 * referenced.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class PatientsDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.patients.PatientsDetailsViewModel";

  static PatientsDetailsViewModel keepFieldType;
}
