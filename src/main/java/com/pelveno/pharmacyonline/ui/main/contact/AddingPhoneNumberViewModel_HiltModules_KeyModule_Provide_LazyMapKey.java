/*
 * Stores AddingPhoneNumberViewModel's qualified class name as a key; keepFieldType is left
 * unassigned.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class AddingPhoneNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddingPhoneNumberViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.AddingPhoneNumberViewModel";
}
