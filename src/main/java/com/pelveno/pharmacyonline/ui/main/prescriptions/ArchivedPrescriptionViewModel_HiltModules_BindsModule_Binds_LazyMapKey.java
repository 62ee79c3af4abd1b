/*
 * Holds the fully qualified name of ArchivedPrescriptionViewModel as a string, so the class can be
 * referred to by name.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

public final class ArchivedPrescriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ArchivedPrescriptionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.prescriptions.ArchivedPrescriptionViewModel";
}
