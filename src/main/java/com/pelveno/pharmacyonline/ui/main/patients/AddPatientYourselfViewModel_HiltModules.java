/*
 * Pairs an abstract binds method, which takes an AddPatientYourselfViewModel and returns it as a
 * ViewModel, with a KeyModule whose provide method always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import androidx.lifecycle.ViewModel;

public final class AddPatientYourselfViewModel_HiltModules {
    private AddPatientYourselfViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(AddPatientYourselfViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
