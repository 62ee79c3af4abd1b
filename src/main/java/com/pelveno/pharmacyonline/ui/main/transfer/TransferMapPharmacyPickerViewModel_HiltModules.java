/*
 * Groups two holders for TransferMapPharmacyPickerViewModel: BindsModule declares an abstract
 * binds method that presents it as a ViewModel, and KeyModule.provide returns true
 * unconditionally.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import androidx.lifecycle.ViewModel;

public final class TransferMapPharmacyPickerViewModel_HiltModules {
  private TransferMapPharmacyPickerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TransferMapPharmacyPickerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
