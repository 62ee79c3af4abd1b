/*
 * Holds two nested types for TransferReviewViewModel: a KeyModule whose provide() returns true,
 * and an abstract BindsModule that declares binds() from the view model to ViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import androidx.lifecycle.ViewModel;

public final class TransferReviewViewModel_HiltModules {
    /**
     * The private constructor blocks instantiation from outside this class.
     */
    private TransferReviewViewModel_HiltModules() {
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
         * A declaration only, binding TransferReviewViewModel as a ViewModel.
         */
        public abstract ViewModel binds(TransferReviewViewModel lazyClassKeyViewModel);
    }
}
