/*
 * Groups two holders that cannot be instantiated: BindsModule declares a
 * FilteredPrescriptionsViewModel as a ViewModel, and KeyModule.provide returns true, read through
 * KeyModule_ProvideFactory.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import androidx.lifecycle.ViewModel;

public final class FilteredPrescriptionsViewModel_HiltModules {
  private FilteredPrescriptionsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FilteredPrescriptionsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
