/*
 * Presents KeyModule.provide as a ResultProvider: get returns its true as a Boolean. create hands
 * out the single instance in InstanceHolder, a nested class the JVM initializes when first used.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.ResultProvider;

public final class TransferIndividualRxViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TransferIndividualRxViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransferIndividualRxViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TransferIndividualRxViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransferIndividualRxViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
