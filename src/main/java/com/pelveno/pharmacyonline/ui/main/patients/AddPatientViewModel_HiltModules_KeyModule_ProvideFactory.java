/*
 * Exposes KeyModule.provide() for AddPatientViewModel as a ResultProvider; get() boxes its true
 * into a Boolean.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AddPatientViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // Returns one shared instance with no fields, created lazily when InstanceHolder is first
        // touched.
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AddPatientViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final AddPatientViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPatientViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
