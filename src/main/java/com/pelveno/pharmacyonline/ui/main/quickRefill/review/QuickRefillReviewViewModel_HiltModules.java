package com.pelveno.pharmacyonline.ui.main.quickRefill.review;

import com.pelveno.internal.internal.BaseViewModel;

/**
 * Binds the view model as BaseViewModel; KeyModule.provide() always returns true.
 */
public final class QuickRefillReviewViewModel_HiltModules {
  private QuickRefillReviewViewModel_HiltModules() {  }

  public abstract static class BindsModule {
    private BindsModule() {  }

    public abstract BaseViewModel binds(QuickRefillReviewViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {  }

    public static boolean provide() {
      return true;
    }
  }
}
