/*
 * Exposes KeyModule.provide as a provider of Boolean. get() boxes the constant true, and create
 * always returns the same single instance.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.ResultProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CreditCardsViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreditCardsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreditCardsViewModel_HiltModules.KeyModule.provide();
  }

  // The holder delays building the instance until create first touches it; JVM class
  // initialization makes that a one-time, thread-safe step.
  private static final class InstanceHolder {
    static final CreditCardsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreditCardsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
