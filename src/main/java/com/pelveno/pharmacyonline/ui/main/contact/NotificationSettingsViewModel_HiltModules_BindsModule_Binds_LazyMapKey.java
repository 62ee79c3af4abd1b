/*
 * Holds the notification settings view model's class name as a string key, next to a field of that
 * type.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  
  static NotificationSettingsViewModel keepFieldType;
  
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.NotificationSettingsViewModel";
    }
