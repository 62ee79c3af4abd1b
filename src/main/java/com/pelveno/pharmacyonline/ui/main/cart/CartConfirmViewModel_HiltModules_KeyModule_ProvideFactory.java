/*
 * Exposes KeyModule.provide as a Boolean provider. The get method boxes the static result, which
 * is always true, and create returns one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.ResultProvider;

public final class CartConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CartConfirmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CartConfirmViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first call to create, which gives one lazily built
   * instance without explicit locking.
   */
  private static final class InstanceHolder {
    static final CartConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CartConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
