/*
 * Holds the same class-name key for the key binding, and ties this class to the SettingsViewModel
 * type.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.settings.SettingsViewModel";

  /**
   * Never assigned here, so it stays null; only its declared type matters.
   */
  static SettingsViewModel keepFieldType;
}
