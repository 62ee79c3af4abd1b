/*
 * Exposes KeyModule's constant true as a ResultProvider<Boolean> through a single shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection;

import com.pelveno.internal.internal.ResultProvider;

public final class QuickRefillExistingRxSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    // Boxes provide's true on each call, so every caller sees the same value.
    return provide();
  }

  public static QuickRefillExistingRxSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns one shared object. InstanceHolder is loaded, and so creates that object, only on the
    // first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickRefillExistingRxSelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final QuickRefillExistingRxSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickRefillExistingRxSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
