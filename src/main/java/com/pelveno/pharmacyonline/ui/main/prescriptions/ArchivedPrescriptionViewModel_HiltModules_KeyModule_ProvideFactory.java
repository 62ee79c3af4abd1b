/*
 * Exposes the constant true from KeyModule.provide as a ResultProvider: create returns the one
 * shared instance kept in InstanceHolder, and get boxes the boolean into a Boolean.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import com.pelveno.internal.internal.ResultProvider;

public final class ArchivedPrescriptionViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ArchivedPrescriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ArchivedPrescriptionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom delays building INSTANCE until create first reads it, and class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    static final ArchivedPrescriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArchivedPrescriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
