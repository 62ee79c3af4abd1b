/*
 * Exposes KeyModule.provide, which always returns true, as a provider. get boxes that value to
 * Boolean, and create returns one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import com.pelveno.internal.internal.ResultProvider;

public final class SaveRxSenseOldViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SaveRxSenseOldViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SaveRxSenseOldViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class on the first create call, so the single shared factory
   * is built lazily and without explicit locking.
   */
  private static final class InstanceHolder {
    static final SaveRxSenseOldViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SaveRxSenseOldViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
