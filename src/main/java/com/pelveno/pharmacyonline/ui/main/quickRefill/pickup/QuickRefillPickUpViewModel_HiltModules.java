/*
 * Declares two bindings for QuickRefillPickUpViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule returns a constant true.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup;

import androidx.lifecycle.ViewModel;

public final class QuickRefillPickUpViewModel_HiltModules {
  private QuickRefillPickUpViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(QuickRefillPickUpViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
