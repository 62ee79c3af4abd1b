/*
 * Declares the single call Hilt_ReminderSetupFragment.inject makes on its component after casting
 * it to this type.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

public interface ReminderSetupFragment_GeneratedInjector {
  void injectReminderSetupFragment(ReminderSetupFragment reminderSetupFragment);
}
