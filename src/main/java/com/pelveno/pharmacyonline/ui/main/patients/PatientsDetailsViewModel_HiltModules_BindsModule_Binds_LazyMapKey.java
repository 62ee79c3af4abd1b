/*
 * Stores PatientsDetailsViewModel's class name as a string key, with a field that keeps the type
 * referenced.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class PatientsDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.patients.PatientsDetailsViewModel";

  static PatientsDetailsViewModel keepFieldType;
}
