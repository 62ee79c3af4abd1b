/*
 * Stores ContactUsSelectionViewModel's fully qualified name and a null field typed with that
 * class, both assigned in the static block at class load.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public final class ContactUsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static {
    ContactUsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.keepFieldType = (ContactUsSelectionViewModel) null;
    ContactUsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.settings.ContactUsSelectionViewModel";
  }
  public static String lazyClassKeyName;

  static ContactUsSelectionViewModel keepFieldType;
}
