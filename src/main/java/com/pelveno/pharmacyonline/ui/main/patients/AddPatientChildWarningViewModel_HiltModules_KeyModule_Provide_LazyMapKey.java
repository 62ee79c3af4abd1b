/*
 * Stores AddPatientChildWarningViewModel's fully qualified name as a string, next to a static
 * field typed to that class.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientChildWarningViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddPatientChildWarningViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.pelveno.pharmacyonline.ui.main.patients.AddPatientChildWarningViewModel";
}
