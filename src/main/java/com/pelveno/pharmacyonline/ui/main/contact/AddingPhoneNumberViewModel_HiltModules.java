/*
 * Nests BindsModule, which declares an abstract binding of AddingPhoneNumberViewModel to
 * ViewModel, and KeyModule, whose provide returns a constant true.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import androidx.lifecycle.ViewModel;

public final class AddingPhoneNumberViewModel_HiltModules {
  private AddingPhoneNumberViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddingPhoneNumberViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
