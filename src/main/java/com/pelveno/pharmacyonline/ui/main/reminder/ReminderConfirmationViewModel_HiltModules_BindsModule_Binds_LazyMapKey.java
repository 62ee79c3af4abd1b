/*
 * Holds ReminderConfirmationViewModel's fully qualified name as a plain string, so a rename or
 * move of that class leaves it unchanged.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

public final class ReminderConfirmationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReminderConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.reminder.ReminderConfirmationViewModel";
}
