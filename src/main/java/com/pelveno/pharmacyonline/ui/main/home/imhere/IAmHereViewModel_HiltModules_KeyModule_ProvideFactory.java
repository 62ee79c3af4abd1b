/*
 * Exposes the boolean from IAmHereViewModel_HiltModules.KeyModule.provide() through
 * ResultProvider, boxed by get(). create() hands out one shared instance that Java builds when the
 * nested holder class first loads.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

import com.pelveno.internal.internal.ResultProvider;

public final class IAmHereViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IAmHereViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IAmHereViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final IAmHereViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IAmHereViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
