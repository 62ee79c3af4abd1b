/*
 * Holds two nested modules for VerificationViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule.provide() always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.service;

import androidx.lifecycle.ViewModel;

public final class VerificationViewModel_HiltModules {
  private VerificationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VerificationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
