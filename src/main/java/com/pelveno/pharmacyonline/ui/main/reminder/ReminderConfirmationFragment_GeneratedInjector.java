/*
 * Declares the single call that Hilt_ReminderConfirmationFragment.inject makes on its component
 * after casting it to this type.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

public interface ReminderConfirmationFragment_GeneratedInjector {
  void injectReminderConfirmationFragment(ReminderConfirmationFragment reminderConfirmationFragment);
}
