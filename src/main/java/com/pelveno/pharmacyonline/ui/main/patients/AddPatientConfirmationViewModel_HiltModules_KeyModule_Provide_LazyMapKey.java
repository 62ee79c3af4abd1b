/*
 * Keeps AddPatientConfirmationViewModel's fully qualified class name as a string, beside a static
 * field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddPatientConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.pelveno.pharmacyonline.ui.main.patients.AddPatientConfirmationViewModel";
}
