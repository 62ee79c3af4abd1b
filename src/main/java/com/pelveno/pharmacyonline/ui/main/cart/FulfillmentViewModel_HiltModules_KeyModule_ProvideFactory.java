/*
 * Exposes KeyModule.provide as a provider whose get boxes the constant true into a Boolean. create
 * always returns one shared instance held in a nested holder class, which Java initializes only
 * when create first touches it.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.ResultProvider;

public final class FulfillmentViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FulfillmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FulfillmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FulfillmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FulfillmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
