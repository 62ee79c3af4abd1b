/*
 * Provides KeyModule's constant true as a boxed Boolean from one shared instance, created lazily
 * by a nested holder class.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

import com.pelveno.internal.internal.ResultProvider;

public final class PurchaseHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PurchaseHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PurchaseHistoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE when the holder class is first loaded, on the first create call, once
   * and thread-safely.
   */
  private static final class InstanceHolder {
    static final PurchaseHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchaseHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
