/*
 * Exposes KeyModule.provide's constant true as a ResultProvider<Boolean>, and shares one instance
 * through a holder class.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.ResultProvider;

public final class AddingPhoneNumberConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean on every call.
    return provide();
  }

  public static AddingPhoneNumberConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddingPhoneNumberConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create first touches this holder, and class initialization makes that
   * thread-safe without a lock.
   */
  private static final class InstanceHolder {
    static final AddingPhoneNumberConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddingPhoneNumberConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
