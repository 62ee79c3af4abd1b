/*
 * Records ContactUsGenericViewModel's qualified class name as a string key, plus a typed reference
 * field.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public final class ContactUsGenericViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.settings.ContactUsGenericViewModel";

  static ContactUsGenericViewModel keepFieldType;
}
