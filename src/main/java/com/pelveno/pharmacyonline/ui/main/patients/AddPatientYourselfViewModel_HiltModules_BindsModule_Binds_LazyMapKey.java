/*
 * Keeps AddPatientYourselfViewModel's fully qualified name as text, which a rename or move of that
 * class would leave stale.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientYourselfViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.patients.AddPatientYourselfViewModel";

    static AddPatientYourselfViewModel keepFieldType;
}
