/*
 * Declares two nested holders for the review view model: BindsModule exposes it as a plain
 * ViewModel through an abstract method, and KeyModule supplies a constant flag.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review;

import androidx.lifecycle.ViewModel;

/**
 * Binds the view model as ViewModel; KeyModule.provide() always returns true.
 */
public final class QuickRefillReviewViewModel_HiltModules {
  private QuickRefillReviewViewModel_HiltModules() {  }

  public abstract static class BindsModule {
    private BindsModule() {  }

    public abstract ViewModel binds(QuickRefillReviewViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {  }

    public static boolean provide() {
      return true;
    }
  }
}
