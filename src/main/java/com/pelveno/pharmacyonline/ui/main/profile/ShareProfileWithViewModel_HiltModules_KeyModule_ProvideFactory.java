/*
 * Wraps ShareProfileWithViewModel_HiltModules.KeyModule.provide(), which returns true, as a
 * ResultProvider<Boolean>, so get() always yields the boxed Boolean.TRUE.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.ResultProvider;

public final class ShareProfileWithViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareProfileWithViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareProfileWithViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first read of INSTANCE, so every create() call returns
   * the same object.
   */
  private static final class InstanceHolder {
    static final ShareProfileWithViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareProfileWithViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
