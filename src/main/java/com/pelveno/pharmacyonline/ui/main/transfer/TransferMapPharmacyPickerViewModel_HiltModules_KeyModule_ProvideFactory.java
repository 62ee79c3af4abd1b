/*
 * Wraps KeyModule.provide() in a ResultProvider. get() returns its constant true boxed as a
 * Boolean, and create() returns a single shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import com.pelveno.internal.internal.ResultProvider;

public final class TransferMapPharmacyPickerViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  /**
   * This holder is initialized only when create() first touches it, so the one instance is created
   * lazily and exactly once under class-initialization locking.
   */
  private static final class InstanceHolder {
    static final TransferMapPharmacyPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransferMapPharmacyPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static TransferMapPharmacyPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransferMapPharmacyPickerViewModel_HiltModules.KeyModule.provide();
  }
}
