/*
 * Holds two nested types for ReminderConfirmationViewModel: BindsModule declares, without a body,
 * a method that takes that view model and returns it as a ViewModel, and KeyModule.provide always
 * returns true.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import androidx.lifecycle.ViewModel;

public final class ReminderConfirmationViewModel_HiltModules {
  private ReminderConfirmationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ReminderConfirmationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return Boolean.valueOf(true);
    }
  }
}
