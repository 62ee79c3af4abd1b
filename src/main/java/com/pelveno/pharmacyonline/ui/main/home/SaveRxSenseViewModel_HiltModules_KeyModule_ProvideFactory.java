/*
 * Exposes KeyModule.provide as a ResultProvider of Boolean whose get returns the boxed true;
 * create returns one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import com.pelveno.internal.internal.ResultProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveRxSenseViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SaveRxSenseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SaveRxSenseViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder once, on create's first read of INSTANCE, so the shared
  // instance is built lazily and only once.
  private static final class InstanceHolder {
    static final SaveRxSenseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SaveRxSenseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
