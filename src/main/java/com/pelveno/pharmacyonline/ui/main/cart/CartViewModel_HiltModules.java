/*
 * Holds two nested declarations for CartViewModel. BindsModule's bodiless binds method maps it to
 * the ViewModel type, and KeyModule's provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CartViewModel_HiltModules  {
  private CartViewModel_HiltModules() {
  }

  public abstract static class BindsModule  {
    private BindsModule() {
    }

    public abstract ViewModel binds(CartViewModel vm);
  }

  public static final class KeyModule  {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
