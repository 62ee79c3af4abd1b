/*
 * Exposes the constant true from RegistrationViewModel_HiltModules.KeyModule.provide as a
 * ResultProvider<Boolean>, through one shared instance that create returns.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

import com.pelveno.internal.internal.ResultProvider;

public final class RegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    // provide() yields a primitive true, which is boxed again here for the Boolean return type.
    return Boolean.valueOf(provide());
  }

  public static RegistrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised on first use, and JVM class initialisation builds INSTANCE
    // once, so every create() returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistrationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
