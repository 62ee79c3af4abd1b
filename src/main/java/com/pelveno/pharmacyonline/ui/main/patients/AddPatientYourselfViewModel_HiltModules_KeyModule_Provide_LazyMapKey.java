package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientYourselfViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AddPatientYourselfViewModel's fully qualified name; update it if that class is
   * renamed or moved.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.patients.AddPatientYourselfViewModel";

  // Keeps a reference to the view model type so it is not stripped.
  static AddPatientYourselfViewModel keepFieldType;
}
