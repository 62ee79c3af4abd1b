/*
 * Nests BindsModule, an abstract binding of ContactSettingsViewModel to ViewModel, and KeyModule,
 * whose provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import androidx.lifecycle.ViewModel;

public final class ContactSettingsViewModel_HiltModules {
  private ContactSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ContactSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
