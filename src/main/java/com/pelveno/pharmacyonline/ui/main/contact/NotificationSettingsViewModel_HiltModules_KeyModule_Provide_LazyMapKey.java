/*
 * Carries the same class name key as the binds key holder, paired with a field typed as the
 * notification settings view model.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  
  static NotificationSettingsViewModel keepFieldType;
  
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.NotificationSettingsViewModel";
    }
