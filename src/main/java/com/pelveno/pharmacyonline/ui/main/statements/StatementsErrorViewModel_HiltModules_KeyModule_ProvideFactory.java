/*
 * Serves the constant key flag from KeyModule through the provider interface, using one shared
 * instance.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

import com.pelveno.internal.internal.ResultProvider;

public final class StatementsErrorViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StatementsErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object; the holder class is initialized on first use, and the
    // JVM makes that initialization happen once, even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StatementsErrorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StatementsErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatementsErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
