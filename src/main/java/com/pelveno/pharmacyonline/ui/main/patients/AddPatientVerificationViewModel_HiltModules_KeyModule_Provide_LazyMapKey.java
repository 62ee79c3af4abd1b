/*
 * Duplicates the Binds key's class-name string for AddPatientVerificationViewModel and declares a
 * static field of that type that this class never sets.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public final class AddPatientVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.patients.AddPatientVerificationViewModel";

    static AddPatientVerificationViewModel keepFieldType;
}
