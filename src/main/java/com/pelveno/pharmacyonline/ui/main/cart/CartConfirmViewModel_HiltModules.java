/*
 * Holds two nested containers for CartConfirmViewModel. BindsModule's abstract binds method types
 * the view model as an androidx ViewModel, and KeyModule.provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import androidx.lifecycle.ViewModel;

public final class CartConfirmViewModel_HiltModules {
  private CartConfirmViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CartConfirmViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
