/*
 * Holds two nested classes for registering the view model. BindsModule declares an abstract
 * binding of AddingPhoneNumberConfirmationViewModel to ViewModel, and KeyModule supplies a
 * constant true.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import androidx.lifecycle.ViewModel;

public final class AddingPhoneNumberConfirmationViewModel_HiltModules {
  private AddingPhoneNumberConfirmationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddingPhoneNumberConfirmationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
