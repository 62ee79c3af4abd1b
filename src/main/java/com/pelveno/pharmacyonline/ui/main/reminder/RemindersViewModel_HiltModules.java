/*
 * Holds two nested holders for RemindersViewModel: BindsModule declares binds, which takes the
 * view model as a ViewModel, and KeyModule.provide returns true.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import androidx.lifecycle.ViewModel;

public final class RemindersViewModel_HiltModules {

  private RemindersViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(RemindersViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }
}
