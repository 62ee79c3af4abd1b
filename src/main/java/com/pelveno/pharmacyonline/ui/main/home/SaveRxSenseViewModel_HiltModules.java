/*
 * Holds two nested classes for SaveRxSenseViewModel: BindsModule declares an abstract binds method
 * that takes it and returns a ViewModel, and KeyModule.provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import androidx.lifecycle.ViewModel;

public final class SaveRxSenseViewModel_HiltModules {
  private SaveRxSenseViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SaveRxSenseViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
