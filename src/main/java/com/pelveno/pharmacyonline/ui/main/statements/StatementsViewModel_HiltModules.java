package com.pelveno.pharmacyonline.ui.main.statements;

import com.pelveno.internal.internal.AppViewModel;

public final class StatementsViewModel_HiltModules  {
  private StatementsViewModel_HiltModules() {}

  public static abstract class BindsModule  {
    private BindsModule() {}

    /**
     * Declares StatementsViewModel as an AppViewModel binding; the method has no body to run.
     */
    public abstract AppViewModel binds(StatementsViewModel vm);
  }

  public static final class KeyModule  {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }
}
