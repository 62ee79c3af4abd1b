/*
 * Declares two bindings for QuickRefillManualRxEnterViewModel: BindsModule offers it as a
 * ViewModel, and KeyModule supplies a constant true marker.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

import androidx.lifecycle.ViewModel;

public final class QuickRefillManualRxEnterViewModel_HiltModules {
  private QuickRefillManualRxEnterViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(QuickRefillManualRxEnterViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
