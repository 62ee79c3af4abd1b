/*
 * Singleton provider of the constant true from KeyModule.provide. create always returns the one
 * InstanceHolder instance, created when the holder class is first accessed.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup;

import com.pelveno.internal.internal.ResultProvider;

public final class QuickRefillPickUpViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    // The boolean result is boxed to Boolean for the provider's object return type.
    return provide();
  }

  public static QuickRefillPickUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickRefillPickUpViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final QuickRefillPickUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickRefillPickUpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
