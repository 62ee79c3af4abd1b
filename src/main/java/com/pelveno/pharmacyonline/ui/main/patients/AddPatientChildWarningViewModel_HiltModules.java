/*
 * Groups two holder classes for AddPatientChildWarningViewModel: an abstract binding from it to
 * ViewModel, and a key provider that always returns true. Private constructors block
 * instantiation.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import androidx.lifecycle.ViewModel;

public final class AddPatientChildWarningViewModel_HiltModules {
  private AddPatientChildWarningViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddPatientChildWarningViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
