/*
 * Shared provider whose get always yields true, taken from KeyModule.provide. create returns the
 * single instance held in InstanceHolder, which the JVM builds once, the first time InstanceHolder
 * is accessed.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

import com.pelveno.internal.internal.ResultProvider;

public final class QuickRefillManualRxEnterViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean to fit the provider return type.
    return provide();
  }

  public static QuickRefillManualRxEnterViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickRefillManualRxEnterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final QuickRefillManualRxEnterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickRefillManualRxEnterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
