/*
 * Exposes the constant true from ReminderConfirmationViewModel_HiltModules.KeyModule.provide as a
 * ResultProvider<Boolean>, with create always handing back one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import com.pelveno.internal.internal.ResultProvider;

public final class ReminderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    // provide() returns a primitive true, boxed here to match the Boolean return type.
    return Boolean.valueOf(provide());
  }

  public static ReminderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // INSTANCE is built when InstanceHolder is first initialised, which the JVM does once, so
    // every call returns the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReminderConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReminderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReminderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
