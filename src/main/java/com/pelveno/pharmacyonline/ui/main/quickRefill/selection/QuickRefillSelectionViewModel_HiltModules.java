/*
 * Groups two nested holders for QuickRefillSelectionViewModel: KeyModule.provide always returns
 * true, and BindsModule declares an abstract binds that takes the view model and returns it as a
 * ViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

import androidx.lifecycle.ViewModel;

public final class QuickRefillSelectionViewModel_HiltModules {
  private QuickRefillSelectionViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(QuickRefillSelectionViewModel vm);
  }
}
