/*
 * Holds two nested classes for IAmHereViewModel: BindsModule declares an abstract binds method
 * that takes it and returns a ViewModel, and KeyModule.provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

import androidx.lifecycle.ViewModel;

public final class IAmHereViewModel_HiltModules {
  private IAmHereViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(IAmHereViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
