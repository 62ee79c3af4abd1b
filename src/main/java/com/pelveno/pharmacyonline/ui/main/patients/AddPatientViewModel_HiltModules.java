/*
 * Pairs an abstract binds method, which returns an AddPatientViewModel as a ViewModel, with a
 * KeyModule whose provide method always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import androidx.lifecycle.ViewModel;

public final class AddPatientViewModel_HiltModules {
    private AddPatientViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(AddPatientViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
