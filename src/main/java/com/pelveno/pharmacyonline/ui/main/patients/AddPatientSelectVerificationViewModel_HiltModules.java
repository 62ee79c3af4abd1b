/*
 * Nests two classes for AddPatientSelectVerificationViewModel: an abstract method binding it to
 * ViewModel, and a key provider whose provide() always returns true. Private constructors stop
 * instantiation.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import androidx.lifecycle.ViewModel;

public final class AddPatientSelectVerificationViewModel_HiltModules {
  private AddPatientSelectVerificationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddPatientSelectVerificationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
