package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import androidx.lifecycle.ViewModel;

public final class FindPharmacyViewModel_HiltModules {
  private FindPharmacyViewModel_HiltModules() {
  }

  /**
   * binds() has no body. It only declares FindPharmacyViewModel as a ViewModel.
   */
  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FindPharmacyViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; the result carries nothing else.
     */
    public static boolean provide() {
      return true;
    }
  }
}
