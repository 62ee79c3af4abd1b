/*
 * Stores ReminderSetupViewModel's fully qualified name as a string, which must track any rename or
 * package move.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

public final class ReminderSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey  {
  static ReminderSetupViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.reminder.ReminderSetupViewModel";
}
