/*
 * Wraps KeyModule.provide() as a ResultProvider. get() boxes the always-true result into a
 * Boolean, and create() returns one shared instance instead of building new ones.
 */
package com.pelveno.pharmacyonline.ui.main.service;

import com.pelveno.internal.internal.ResultProvider;

public final class VerificationViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the shared instance until create() first runs, and class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final VerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
