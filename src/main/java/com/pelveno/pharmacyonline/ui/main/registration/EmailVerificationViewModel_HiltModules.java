/*
 * Holds two nested holders for EmailVerificationViewModel: KeyModule.provide always returns true,
 * and BindsModule declares an abstract binds that exposes the view model as a ViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

import androidx.lifecycle.ViewModel;

public final class EmailVerificationViewModel_HiltModules {
  private EmailVerificationViewModel_HiltModules() {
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

    public abstract ViewModel binds(EmailVerificationViewModel vm);
  }
}
