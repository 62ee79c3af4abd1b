/*
 * Hands out one shared instance whose get boxes KeyModule.provide's result, true, as a Boolean.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.ResultProvider;

public final class FAQViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FAQViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FAQViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is created when create first loads this class, and class initialization
   * runs once.
   */
  private static final class InstanceHolder {
    static final FAQViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FAQViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
