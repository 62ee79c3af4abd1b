/*
 * Exposes KeyModule.provide as a provider whose get() returns that boolean, and create hands out
 * one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

import com.pelveno.internal.internal.ResultProvider;

public final class StatementsViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StatementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StatementsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so the singleton is built once and
   * lazily.
   */
  private static final class InstanceHolder {
    private static final StatementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
