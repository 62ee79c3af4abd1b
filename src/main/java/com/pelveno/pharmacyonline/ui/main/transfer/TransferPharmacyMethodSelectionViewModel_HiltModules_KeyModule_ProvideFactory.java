/*
 * Presents KeyModule.provide() as a ResultProvider. get() boxes the constant true into a Boolean,
 * and create() always returns the same shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.ResultProvider;

public final class TransferPharmacyMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  /**
   * Because this nested holder is only initialized when create() first reads it, the single
   * instance is built lazily and only once, with class-initialization locking covering concurrent
   * first calls.
   */
  private static final class InstanceHolder {
    static final TransferPharmacyMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransferPharmacyMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static TransferPharmacyMethodSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransferPharmacyMethodSelectionViewModel_HiltModules.KeyModule.provide();
  }
}
