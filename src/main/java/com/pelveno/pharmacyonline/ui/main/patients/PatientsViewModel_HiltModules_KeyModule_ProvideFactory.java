/*
 * Provides the KeyModule value as a boxed Boolean that is always true.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.ResultProvider;

public final class PatientsViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PatientsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared instance every time.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PatientsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on first access through create, so the instance is created once by class loading.
   */
  private static final class InstanceHolder {
    static final PatientsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PatientsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
