package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.ResultProvider;

/**
 * Exposes KeyModule.provide() of TransferPrescriptionMethodSelectionViewModel_HiltModules, which
 * returns true, as a boxed Boolean through ResultProvider.get(), and create() hands out one shared
 * instance.
 */
public final class TransferPrescriptionMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
    @Override
    public Boolean get() {
        return provide();
    }

    public static TransferPrescriptionMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
            ) {
        // The JVM initializes InstanceHolder once, on first access, so all create() calls return
        // the same object without any locking.
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TransferPrescriptionMethodSelectionViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final TransferPrescriptionMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransferPrescriptionMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
