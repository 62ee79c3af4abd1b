package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.qs8;

public final class AddPatientVerificationViewModel_HiltModules {
    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private AddPatientVerificationViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract qs8 binds(AddPatientVerificationViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always true and takes no input.
         */
        public static boolean provide() {
            return true;
        }
    }
}
