/*
 * Groups two binding holders for StatementsErrorViewModel: one maps it to ViewModel, and one
 * supplies a constant key flag.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

import androidx.lifecycle.ViewModel;

public final class StatementsErrorViewModel_HiltModules {
  /**
   * The private constructor stops instances from being created outside this class.
   */
  private StatementsErrorViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StatementsErrorViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, whatever state the program is in.
     */
    public static boolean provide() {
      return true;
    }
  }
}
