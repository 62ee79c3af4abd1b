/*
 * Turns SharedProfilesViewModel_HiltModules.KeyModule.provide(), which returns true, into a
 * ResultProvider<Boolean>, so get() always returns the boxed Boolean.TRUE.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.ResultProvider;

public final class SharedProfilesViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedProfilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedProfilesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first access to INSTANCE, so every create() call
   * returns one shared object.
   */
  private static final class InstanceHolder {
    static final SharedProfilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedProfilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
