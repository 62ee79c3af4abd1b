/*
 * Holds a KeyModule whose provide() returns true and an abstract BindsModule for
 * TransferViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import androidx.lifecycle.ViewModel;

public final class TransferViewModel_HiltModules {
    private TransferViewModel_HiltModules() {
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
         * A declaration without a body that maps a TransferViewModel to the ViewModel type.
         */
        public abstract ViewModel binds(TransferViewModel lazyClassKeyViewModel);
    }
}
