/*
 * Supplies the constant true from PrescriptionDetailsViewModel_HiltModules.KeyModule.provide as a
 * Boolean, through one shared factory instance.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.ResultProvider;

public final class PrescriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrescriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder builds INSTANCE on first use, and class initialization runs that once even
    // across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrescriptionDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PrescriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrescriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
