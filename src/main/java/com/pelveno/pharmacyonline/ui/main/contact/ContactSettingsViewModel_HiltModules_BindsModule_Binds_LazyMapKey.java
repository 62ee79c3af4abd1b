/*
 * Key holding ContactSettingsViewModel's qualified class name as a string; keepFieldType is never
 * assigned here.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class ContactSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ContactSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.ContactSettingsViewModel";
}
