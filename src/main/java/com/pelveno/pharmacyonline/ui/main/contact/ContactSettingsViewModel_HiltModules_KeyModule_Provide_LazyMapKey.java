/*
 * Holds the contact settings view model's class name as a string key, beside a field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class ContactSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  
  static ContactSettingsViewModel keepFieldType;
  
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.ContactSettingsViewModel";
    }
