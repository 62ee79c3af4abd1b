/*
 * Groups binding declarations for PatientsDetailsViewModel: BindsModule exposes it as a ViewModel,
 * and KeyModule.provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import androidx.lifecycle.ViewModel;

public final class PatientsDetailsViewModel_HiltModules {
  private PatientsDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PatientsDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
