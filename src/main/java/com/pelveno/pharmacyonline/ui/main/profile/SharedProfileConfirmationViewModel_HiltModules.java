/*
 * Holds two nested types for SharedProfileConfirmationViewModel. KeyModule.provide() always
 * returns true, and BindsModule declares an abstract binds method that maps the view model to
 * ViewModel. Private constructors block instantiation.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import androidx.lifecycle.ViewModel;

public final class SharedProfileConfirmationViewModel_HiltModules {
  private SharedProfileConfirmationViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SharedProfileConfirmationViewModel viewModel);
  }
}
