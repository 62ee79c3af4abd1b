/*
 * Holds two nested types for RegistrationViewModel: BindsModule declares, with no body, a method
 * that takes that view model and returns it as a ViewModel, and KeyModule.provide always returns
 * true.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

import androidx.lifecycle.ViewModel;

public final class RegistrationViewModel_HiltModules {
  private RegistrationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RegistrationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return Boolean.valueOf(true);
    }
  }
}
