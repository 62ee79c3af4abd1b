/*
 * Groups ContactUsGenericViewModel's modules: BindsModule exposes it as a ViewModel, while
 * KeyModule.provide() always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import androidx.lifecycle.ViewModel;

public final class ContactUsGenericViewModel_HiltModules {
  private ContactUsGenericViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ContactUsGenericViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
