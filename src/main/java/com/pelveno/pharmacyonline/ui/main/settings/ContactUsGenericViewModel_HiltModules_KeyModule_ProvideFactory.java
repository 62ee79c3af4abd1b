/*
 * Exposes KeyModule.provide() as a ResultProvider. get() boxes its always-true result into a
 * Boolean, and create() hands out one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.ResultProvider;

public final class ContactUsGenericViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactUsGenericViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactUsGenericViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder creates the shared instance lazily and thread-safely, on
   * the first create() call.
   */
  private static final class InstanceHolder {
    static final ContactUsGenericViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactUsGenericViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
