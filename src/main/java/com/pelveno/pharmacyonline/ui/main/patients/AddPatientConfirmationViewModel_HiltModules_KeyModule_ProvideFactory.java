/*
 * Wraps AddPatientConfirmationViewModel_HiltModules.KeyModule.provide(), which always yields true,
 * as a ResultProvider whose get() returns a boxed Boolean. The instance from create() comes from a
 * nested holder class and is shared by every caller.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddPatientConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPatientConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddPatientConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPatientConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
