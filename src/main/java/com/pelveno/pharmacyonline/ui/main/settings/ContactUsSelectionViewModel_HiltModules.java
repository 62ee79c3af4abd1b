/*
 * Holds two nested holders for ContactUsSelectionViewModel: BindsModule declares an abstract binds
 * method typed as ViewModel, and KeyModule.provide returns true on every call.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import androidx.lifecycle.ViewModel;

public final class ContactUsSelectionViewModel_HiltModules {
  private ContactUsSelectionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ContactUsSelectionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
