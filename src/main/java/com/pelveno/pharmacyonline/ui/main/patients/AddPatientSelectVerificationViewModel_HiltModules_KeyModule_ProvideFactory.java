/*
 * Makes AddPatientSelectVerificationViewModel_HiltModules.KeyModule.provide(), which is always
 * true, available as a boxed Boolean through ResultProvider. create() returns one instance, made
 * when the nested InstanceHolder class first initializes, so every caller shares it.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientSelectVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddPatientSelectVerificationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPatientSelectVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddPatientSelectVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPatientSelectVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
