/*
 * Holds the view model's fully qualified class name as a string key; the static keepFieldType
 * field of the view model type is never assigned in this class.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class AddingPhoneNumberConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddingPhoneNumberConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.AddingPhoneNumberConfirmationViewModel";
}
