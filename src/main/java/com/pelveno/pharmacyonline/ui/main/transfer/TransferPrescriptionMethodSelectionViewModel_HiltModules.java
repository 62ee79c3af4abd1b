/*
 * Groups two nested holders for TransferPrescriptionMethodSelectionViewModel: KeyModule, whose
 * provide() returns true, and the abstract BindsModule with its bodyless binds() method.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import androidx.lifecycle.ViewModel;

public final class TransferPrescriptionMethodSelectionViewModel_HiltModules {
    /**
     * The private constructor stops instances of this holder from being made outside it.
     */
    private TransferPrescriptionMethodSelectionViewModel_HiltModules() {
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * A declaration with no body that exposes the view model as a ViewModel.
         */
        public abstract ViewModel binds(TransferPrescriptionMethodSelectionViewModel lazyClassKeyViewModel);
    }
}
