/*
 * Holds two nested declarations for CartReceiptViewModel. BindsModule's bodiless binds method maps
 * that view model to the ViewModel type, and KeyModule's provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CartReceiptViewModel_HiltModules  {
  private CartReceiptViewModel_HiltModules() {
  }

  public abstract static class BindsModule  {
    private BindsModule() {
    }

    public abstract ViewModel binds(CartReceiptViewModel vm);
  }

  public static final class KeyModule  {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
