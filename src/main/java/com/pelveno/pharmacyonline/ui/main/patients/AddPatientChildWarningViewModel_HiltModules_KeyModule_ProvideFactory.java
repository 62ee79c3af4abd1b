/*
 * Supplies AddPatientChildWarningViewModel_HiltModules.KeyModule.provide(), which always returns
 * true, as a boxed Boolean through ResultProvider. create() returns one instance that is built
 * when the nested InstanceHolder class is first initialized, so repeated calls share it.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientChildWarningViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddPatientChildWarningViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPatientChildWarningViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddPatientChildWarningViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPatientChildWarningViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
