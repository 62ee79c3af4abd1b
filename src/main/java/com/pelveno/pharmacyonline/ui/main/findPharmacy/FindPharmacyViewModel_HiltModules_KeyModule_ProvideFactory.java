/*
 * Exposes the boolean from KeyModule.provide() through ResultProvider, using one shared factory
 * instance.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import com.pelveno.internal.internal.ResultProvider;

public final class FindPharmacyViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FindPharmacyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FindPharmacyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first use, so INSTANCE is built lazily and once.
   */
  private static final class InstanceHolder {
    static final FindPharmacyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindPharmacyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
