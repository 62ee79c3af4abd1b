/*
 * Wraps KeyModule.provide as a ResultProvider: provide() returns the true that KeyModule gives,
 * and get() returns it boxed as Boolean.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import com.pelveno.internal.internal.ResultProvider;

public final class ReminderSetupViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReminderSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReminderSetupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class initializes only on first use, and class initialization runs once, so every
   * create() returns the same instance.
   */
  private static final class InstanceHolder {
    static final ReminderSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReminderSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
