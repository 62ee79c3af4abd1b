package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.ResultProvider;

/**
 * Returns TransferReviewViewModel_HiltModules.KeyModule.provide(), which is true, boxed as a
 * Boolean from get(), and create() returns a single shared factory.
 */
public final class TransferReviewViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
    @Override
    public Boolean get() {
        return provide();
    }

    public static TransferReviewViewModel_HiltModules_KeyModule_ProvideFactory create(
            ) {
        // The JVM builds InstanceHolder.INSTANCE once, on first access, so repeated create() calls
        // share that one object.
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TransferReviewViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final TransferReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransferReviewViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
