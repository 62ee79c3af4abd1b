/*
 * Exposes the KeyModule flag through ResultProvider. create() returns one shared instance held in
 * a nested class, so the instance is built on first use. get() boxes the boolean from provide()
 * into a Boolean, and provide() simply forwards to KeyModule.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review;

import com.pelveno.internal.internal.ResultProvider;

public final class QuickRefillReviewViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuickRefillReviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each call returns the same instance; the nested holder class defers construction until this
    // first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickRefillReviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final QuickRefillReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickRefillReviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
