/*
 * Wraps the constant true from KeyModule.provide as a ResultProvider: create always returns the
 * single instance kept in InstanceHolder, and get boxes the boolean into a Boolean.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.ResultProvider;

public final class FilteredPrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FilteredPrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FilteredPrescriptionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom builds INSTANCE only when create first reads it, and class initialization
   * ensures this happens once.
   */
  private static final class InstanceHolder {
    static final FilteredPrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilteredPrescriptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
