/*
 * Exposes the boolean from AddPatientYourselfViewModel_HiltModules.KeyModule.provide() through
 * ResultProvider, and create() hands out one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientYourselfViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    // Boxes the primitive so it fits the object-returning get().
    return provide();
  }

  public static AddPatientYourselfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPatientYourselfViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This class is loaded only on first use, so the shared instance is created lazily and only
   * once, under the JVM's class-initialization lock.
   */
  private static final class InstanceHolder {
    static final AddPatientYourselfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPatientYourselfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
