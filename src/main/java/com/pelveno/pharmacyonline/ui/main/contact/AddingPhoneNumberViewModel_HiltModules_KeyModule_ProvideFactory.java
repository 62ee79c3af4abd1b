/*
 * Wraps KeyModule.provide's constant true as a ResultProvider<Boolean>, with one instance shared
 * through a holder class.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.ResultProvider;

public final class AddingPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes true to Boolean on each call.
    return provide();
  }

  public static AddingPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddingPhoneNumberViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only when create first runs, so INSTANCE is built lazily, and class initialization
   * handles thread safety.
   */
  private static final class InstanceHolder {
    static final AddingPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddingPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
