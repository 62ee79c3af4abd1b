/*
 * Groups two holders for PurchaseHistoryViewModel: BindsModule declares it as a ViewModel, and
 * KeyModule returns a constant true.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

import androidx.lifecycle.ViewModel;

public final class PurchaseHistoryViewModel_HiltModules {
  private PurchaseHistoryViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PurchaseHistoryViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
