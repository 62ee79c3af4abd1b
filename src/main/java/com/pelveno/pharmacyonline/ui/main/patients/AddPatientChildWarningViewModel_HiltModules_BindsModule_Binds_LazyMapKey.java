/*
 * Records AddPatientChildWarningViewModel's fully qualified class name as a string, beside a
 * static field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientChildWarningViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddPatientChildWarningViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.pelveno.pharmacyonline.ui.main.patients.AddPatientChildWarningViewModel";
}
