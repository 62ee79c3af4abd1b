/*
 * Groups two holders for HomeViewModel: BindsModule declares HomeViewModel bindable as a
 * ViewModel, and KeyModule.provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {return true;}
  }
}
