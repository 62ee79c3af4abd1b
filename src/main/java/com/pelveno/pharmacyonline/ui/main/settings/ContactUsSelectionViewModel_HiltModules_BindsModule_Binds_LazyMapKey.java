/*
 * Records ContactUsSelectionViewModel's fully qualified class name as a string and keeps a field
 * typed with that class, both set when the class loads.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public final class ContactUsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static {
    // The field declarations below carry no initializers, so the values assigned here remain.
    ContactUsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.keepFieldType = (ContactUsSelectionViewModel) null;
    ContactUsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.settings.ContactUsSelectionViewModel";
  }
  public static String lazyClassKeyName;

  static ContactUsSelectionViewModel keepFieldType;
}
