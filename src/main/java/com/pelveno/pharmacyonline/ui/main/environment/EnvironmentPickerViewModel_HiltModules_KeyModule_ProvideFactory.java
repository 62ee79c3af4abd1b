/*
 * Exposes KeyModule.provide() as a Boolean provider, so get() always yields true. create() returns
 * the one instance held in InstanceHolder, which class initialization creates on first access and
 * never replaces.
 */
package com.pelveno.pharmacyonline.ui.main.environment;

import com.pelveno.internal.internal.ResultProvider;

/**
 * Hilt provider for the value of the ViewModel's key module.
 */
public final class EnvironmentPickerViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EnvironmentPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EnvironmentPickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EnvironmentPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnvironmentPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
