/*
 * Groups two holders that cannot be instantiated: KeyModule, whose provide returns true, and
 * BindsModule, whose abstract binds takes the notification settings view model as a ViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

import androidx.lifecycle.ViewModel;

public final class NotificationSettingsViewModel_HiltModules {
  private NotificationSettingsViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(NotificationSettingsViewModel notificationSettingsViewModel);
  }
}
