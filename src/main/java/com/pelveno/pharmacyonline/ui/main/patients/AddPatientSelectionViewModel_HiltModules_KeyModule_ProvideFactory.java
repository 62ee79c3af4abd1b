/*
 * Exposes KeyModule.provide(), which returns true, as a ResultProvider; get() boxes that value
 * into a Boolean.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AddPatientSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // The holder class is initialized on first access, so one shared instance is made lazily.
        // It has no fields, so every caller gets the same object and the same result.
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AddPatientSelectionViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final AddPatientSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPatientSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
