/*
 * Groups two holders for SaveRxSenseOldViewModel: BindsModule declares it bindable as a ViewModel,
 * and KeyModule.provide always returns true.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import androidx.lifecycle.ViewModel;

public final class SaveRxSenseOldViewModel_HiltModules {
  private SaveRxSenseOldViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SaveRxSenseOldViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {return true;}
  }
}
