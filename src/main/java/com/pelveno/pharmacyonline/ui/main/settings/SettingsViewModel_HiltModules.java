/*
 * Groups two binding holders for SettingsViewModel: one maps it to ViewModel, and one supplies a
 * constant key flag.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import androidx.lifecycle.ViewModel;

public final class SettingsViewModel_HiltModules {
  /**
   * The private constructor stops instances from being created outside this class.
   */
  private SettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, whatever state the program is in.
     */
    public static boolean provide() {
      return true;
    }
  }
}
