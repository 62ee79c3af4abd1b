/*
 * Holds two module shapes for QuickRefillConfirmationViewModel: BindsModule declares the ViewModel
 * as a ViewModel, and KeyModule supplies the constant true that the key provide factory returns.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

import androidx.lifecycle.ViewModel;

public final class QuickRefillConfirmationViewModel_HiltModules {
  private QuickRefillConfirmationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(QuickRefillConfirmationViewModel viewmodel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
