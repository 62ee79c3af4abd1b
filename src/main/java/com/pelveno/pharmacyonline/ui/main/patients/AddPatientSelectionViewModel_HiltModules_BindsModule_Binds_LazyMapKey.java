/*
 * Records the view model's fully qualified class name as a string, which must change if that class
 * is renamed or moved.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.patients.AddPatientSelectionViewModel";

    static AddPatientSelectionViewModel keepFieldType;
}
