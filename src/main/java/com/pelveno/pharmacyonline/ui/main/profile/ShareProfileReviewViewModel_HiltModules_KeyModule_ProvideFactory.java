/*
 * Exposes the boolean from ShareProfileReviewViewModel_HiltModules.KeyModule.provide() as a
 * ResultProvider<Boolean>. get() boxes the static provide() result, and create() returns one
 * shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import com.pelveno.internal.internal.ResultProvider;

public final class ShareProfileReviewViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareProfileReviewViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareProfileReviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initialises this holder only when INSTANCE is first read, so the single factory is built
   * on the first create() call.
   */
  private static final class InstanceHolder {
    static final ShareProfileReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareProfileReviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
