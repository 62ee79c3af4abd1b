/*
 * Hands out KeyModule.provide's constant true as a Boolean through one shared factory.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.ResultProvider;

public final class PrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class builds INSTANCE on first use of create, and class initialization gives
    // every caller that one instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrescriptionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
