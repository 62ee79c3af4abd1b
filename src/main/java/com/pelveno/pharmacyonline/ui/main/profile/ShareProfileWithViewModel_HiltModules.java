/*
 * Groups two nested holders for ShareProfileWithViewModel. KeyModule.provide() always returns
 * true, and BindsModule declares an abstract binds method that maps the view model to ViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

import androidx.lifecycle.ViewModel;

public final class ShareProfileWithViewModel_HiltModules {
  private ShareProfileWithViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ShareProfileWithViewModel viewModel);
  }
}
