/*
 * Exposes KeyModule's constant true as a ResultProvider<Boolean> through a single shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

import com.pelveno.internal.internal.ResultProvider;

public final class QuickRefillConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    // Boxes provide's true on each call; the value never varies.
    return provide();
  }

  public static QuickRefillConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on every call. InstanceHolder is loaded, and so creates that object,
    // only on the first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickRefillConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final QuickRefillConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickRefillConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
