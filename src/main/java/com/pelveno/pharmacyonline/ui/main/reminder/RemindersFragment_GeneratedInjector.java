/*
 * Declares one method that injects members into a given RemindersFragment.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

public interface RemindersFragment_GeneratedInjector {
  void injectRemindersFragment(RemindersFragment remindersFragment);
}
