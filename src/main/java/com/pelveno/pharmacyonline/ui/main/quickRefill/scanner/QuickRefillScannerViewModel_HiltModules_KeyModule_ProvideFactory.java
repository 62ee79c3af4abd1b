/*
 * Exposes the KeyModule flag through ResultProvider. create() returns one shared instance, held in
 * a nested class so it is built on first use. get() boxes the boolean that provide() forwards from
 * KeyModule.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner;

import com.pelveno.internal.internal.ResultProvider;

public final class QuickRefillScannerViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuickRefillScannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always the same instance; the holder class defers construction until this first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickRefillScannerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final QuickRefillScannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickRefillScannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
