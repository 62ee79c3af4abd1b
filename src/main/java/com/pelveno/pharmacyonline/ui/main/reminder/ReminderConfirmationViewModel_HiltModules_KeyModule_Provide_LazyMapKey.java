/*
 * Keeps ReminderConfirmationViewModel's fully qualified name as a plain string, which does not
 * track renames or moves of that class.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

public final class ReminderConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReminderConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.reminder.ReminderConfirmationViewModel";
}
