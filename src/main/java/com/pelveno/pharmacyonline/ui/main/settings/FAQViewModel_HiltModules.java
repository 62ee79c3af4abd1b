/*
 * Groups two nested holders for FAQViewModel: BindsModule declares an abstract binds method
 * returning ViewModel, and KeyModule.provide returns true every time.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import androidx.lifecycle.ViewModel;

public final class FAQViewModel_HiltModules {
  private FAQViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FAQViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
