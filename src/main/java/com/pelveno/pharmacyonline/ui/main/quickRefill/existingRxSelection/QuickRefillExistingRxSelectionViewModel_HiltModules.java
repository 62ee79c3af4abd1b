/*
 * Holds two module shapes for QuickRefillExistingRxSelectionViewModel: BindsModule declares the
 * ViewModel as a ViewModel, and KeyModule supplies the constant true that the key provide factory
 * returns.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection;

import androidx.lifecycle.ViewModel;

public final class QuickRefillExistingRxSelectionViewModel_HiltModules {
  private QuickRefillExistingRxSelectionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(QuickRefillExistingRxSelectionViewModel viewmodel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
