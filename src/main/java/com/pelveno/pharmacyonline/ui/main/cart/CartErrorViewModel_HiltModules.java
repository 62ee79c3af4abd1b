/*
 * Holds two nested containers for CartErrorViewModel. BindsModule's abstract binds method types
 * the view model as an androidx ViewModel, and KeyModule.provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import androidx.lifecycle.ViewModel;

public final class CartErrorViewModel_HiltModules {
  private CartErrorViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CartErrorViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
