/*
 * Exposes KeyModule's constant true as a ResultProvider<Boolean>; create always returns the one
 * shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

import com.pelveno.internal.internal.ResultProvider;

public final class QuickRefillSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true on each call.
    return provide();
  }

  public static QuickRefillSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickRefillSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the shared instance until create first reads it, and class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    static final QuickRefillSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickRefillSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
