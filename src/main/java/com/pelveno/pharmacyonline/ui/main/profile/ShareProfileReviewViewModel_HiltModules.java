package com.pelveno.pharmacyonline.ui.main.profile;

import androidx.lifecycle.ViewModel;

public final class ShareProfileReviewViewModel_HiltModules {
  private ShareProfileReviewViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true. The result never depends on input or state.
     */
    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body here; its signature alone links ShareProfileReviewViewModel to ViewModel.
     */
    public abstract ViewModel binds(ShareProfileReviewViewModel viewModel);
  }
}
