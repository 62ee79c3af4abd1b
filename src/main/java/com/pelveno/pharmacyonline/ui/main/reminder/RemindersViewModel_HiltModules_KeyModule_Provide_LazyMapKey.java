/*
 * Stores RemindersViewModel's fully qualified name as a string, which must track any rename or
 * package move.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

public final class RemindersViewModel_HiltModules_KeyModule_Provide_LazyMapKey  {
  static RemindersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.reminder.RemindersViewModel";
}
