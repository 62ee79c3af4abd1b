/*
 * Keys AddingPhoneNumberConfirmationViewModel by its fully qualified class name held as a string;
 * keepFieldType is a static field of that type that is never assigned here.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public final class AddingPhoneNumberConfirmationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddingPhoneNumberConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.AddingPhoneNumberConfirmationViewModel";
}
