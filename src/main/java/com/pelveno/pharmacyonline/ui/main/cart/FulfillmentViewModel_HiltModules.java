/*
 * Holds two nested modules for FulfillmentViewModel: KeyModule, whose provide always returns true,
 * and BindsModule, which exposes the view model as a plain ViewModel through an abstract binds
 * method.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import androidx.lifecycle.ViewModel;

public final class FulfillmentViewModel_HiltModules {
  private FulfillmentViewModel_HiltModules() {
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

    public abstract ViewModel binds(FulfillmentViewModel vm);
  }
}
