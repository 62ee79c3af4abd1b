/*
 * Supplies KeyModule.provide's result, which is true, boxed as a Boolean through one shared
 * instance of this factory.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import com.pelveno.internal.internal.ResultProvider;

public final class ContactUsSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactUsSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactUsSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built the first time create touches InstanceHolder, and JVM class initialization
   * makes that happen once even across threads.
   */
  private static final class InstanceHolder {
    static final ContactUsSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactUsSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
