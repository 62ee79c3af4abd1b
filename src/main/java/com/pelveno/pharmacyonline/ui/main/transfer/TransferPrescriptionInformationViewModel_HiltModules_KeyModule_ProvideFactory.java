/*
 * Supplies the Boolean from
 * TransferPrescriptionInformationViewModel_HiltModules.KeyModule.provide() through the
 * ResultProvider interface, and create() hands out one shared factory object.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.ResultProvider;

public final class TransferPrescriptionInformationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
    @Override
    public Boolean get() {
        return provide();
    }

    public static TransferPrescriptionInformationViewModel_HiltModules_KeyModule_ProvideFactory create(
            ) {
        // The JVM initializes InstanceHolder once, on its first access, so every create() call
        // returns the same object without locking.
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TransferPrescriptionInformationViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final TransferPrescriptionInformationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransferPrescriptionInformationViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
