package com.pelveno.pharmacyonline.ui.main.statements;

import androidx.lifecycle.ViewModel;

public final class StatementsViewModel_HiltModules  {
  private StatementsViewModel_HiltModules() {}

  public static abstract class BindsModule  {
    private BindsModule() {}

    /**
     * Declares StatementsViewModel as a ViewModel binding; the method has no body to run.
     */
    public abstract ViewModel binds(StatementsViewModel vm);
  }

  public static final class KeyModule  {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }
}
