/*
 * Presents SharedProfileConfirmationViewModel_HiltModules.KeyModule.provide(), which returns true,
 * as a ResultProvider<Boolean>. get() therefore always returns the boxed Boolean.TRUE, and
 * create() always returns the same instance.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.ResultProvider;

public final class SharedProfileConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedProfileConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedProfileConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initialises this nested class only on the first read of INSTANCE, so the one shared
   * factory is made on the first create() call.
   */
  private static final class InstanceHolder {
    static final SharedProfileConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedProfileConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
