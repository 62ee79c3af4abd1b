/*
 * String key holding AddingPhoneNumberViewModel's qualified class name; keepFieldType is never
 * assigned here.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class AddingPhoneNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddingPhoneNumberViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.AddingPhoneNumberViewModel";
}
