/*
 * Stores the fully qualified name of FilteredPrescriptionsViewModel as a string, matching the
 * value in the BindsModule key class.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

public final class FilteredPrescriptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FilteredPrescriptionsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.prescriptions.FilteredPrescriptionsViewModel";
}
