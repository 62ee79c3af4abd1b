/*
 * Holds AddPatientSelectVerificationViewModel's fully qualified class name as a string, with a
 * static field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientSelectVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddPatientSelectVerificationViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.pelveno.pharmacyonline.ui.main.patients.AddPatientSelectVerificationViewModel";
}
