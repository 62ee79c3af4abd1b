/*
 * Declares the single call that injects a NotificationSettingsFragment's members.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public interface NotificationSettingsFragment_GeneratedInjector {
  void injectNotificationSettingsFragment(NotificationSettingsFragment notificationSettingsFragment);
}
