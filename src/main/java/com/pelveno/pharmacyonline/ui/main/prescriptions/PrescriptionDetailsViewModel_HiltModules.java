/*
 * Holds two nested holders for PrescriptionDetailsViewModel: BindsModule declares it as a
 * ViewModel, and KeyModule.provide always returns true, which KeyModule_ProvideFactory hands out
 * as a Boolean.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import androidx.lifecycle.ViewModel;

public final class PrescriptionDetailsViewModel_HiltModules {
  private PrescriptionDetailsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PrescriptionDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
