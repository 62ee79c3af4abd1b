/*
 * Holds two nested modules for VerifyPhoneNumberViewModel: BindsModule declares it as a ViewModel
 * binding, and KeyModule's provide() always returns true; only private constructors exist.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import androidx.lifecycle.ViewModel;

/**
 * Hilt ViewModel module responsible for hilt dependencies.
 */
public final class VerifyPhoneNumberViewModel_HiltModules {
  private VerifyPhoneNumberViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VerifyPhoneNumberViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
