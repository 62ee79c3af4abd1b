/*
 * Exposes the contact settings key module's boolean through ResultProvider, and get boxes the
 * static provide result on each call.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import com.pelveno.internal.internal.ResultProvider;

public final class ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds this once, on the first create call, under its class-initialization lock.
     */
    static final ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
