/*
 * Groups two holders for TransferConfirmationViewModel, none instantiable from outside:
 * BindsModule declares an abstract binds from the view model to ViewModel, and KeyModule.provide
 * returns true.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import androidx.lifecycle.ViewModel;

public final class TransferConfirmationViewModel_HiltModules {
  private TransferConfirmationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TransferConfirmationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
