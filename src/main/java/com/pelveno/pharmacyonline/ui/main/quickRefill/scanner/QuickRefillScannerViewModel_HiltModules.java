/*
 * Declares two nested holders for the scanner view model: BindsModule exposes it as a plain
 * ViewModel, and KeyModule supplies a constant flag.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner;

import androidx.lifecycle.ViewModel;

/**
 * Binds the view model as ViewModel; KeyModule.provide() always returns true.
 */
public final class QuickRefillScannerViewModel_HiltModules {
  private QuickRefillScannerViewModel_HiltModules() {  }

  public abstract static class BindsModule {
    private BindsModule() {  }

    public abstract ViewModel binds(QuickRefillScannerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {  }

    public static boolean provide() {
      return true;
    }
  }
}
