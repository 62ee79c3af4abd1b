/*
 * Stores FAQViewModel's fully qualified class name and a null field typed as FAQViewModel, both
 * assigned by the static block at class load.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public final class FAQViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static {
    FAQViewModel_HiltModules_BindsModule_Binds_LazyMapKey.keepFieldType = (FAQViewModel) null;
    FAQViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.settings.FAQViewModel";
  }
  public static String lazyClassKeyName;

  static FAQViewModel keepFieldType;
}
