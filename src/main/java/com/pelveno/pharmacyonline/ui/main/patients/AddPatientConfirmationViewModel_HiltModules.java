/*
 * Holds two nested classes for AddPatientConfirmationViewModel: an abstract method binding it as a
 * ViewModel, and a key provider whose provide() always returns true. No class here can be
 * instantiated from outside.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import androidx.lifecycle.ViewModel;

public final class AddPatientConfirmationViewModel_HiltModules {
  private AddPatientConfirmationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddPatientConfirmationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
