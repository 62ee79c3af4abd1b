/*
 * Holds two nested modules for EnvironmentPickerViewModel: BindsModule declares it as a ViewModel
 * binding, and KeyModule's provide() always returns true; only private constructors exist.
 */
package com.pelveno.pharmacyonline.ui.main.environment;

import androidx.lifecycle.ViewModel;

/**
 * Module for Hilt ViewModel, responsible for dependencies.
 */
public final class EnvironmentPickerViewModel_HiltModules {
  private EnvironmentPickerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EnvironmentPickerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
