/*
 * Wraps KeyModule.provide as a ResultProvider whose get returns true boxed as a Boolean. create
 * returns one shared instance from the nested InstanceHolder, which the JVM initializes on first
 * access.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.ResultProvider;

public final class TransferConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TransferConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransferConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TransferConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransferConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
