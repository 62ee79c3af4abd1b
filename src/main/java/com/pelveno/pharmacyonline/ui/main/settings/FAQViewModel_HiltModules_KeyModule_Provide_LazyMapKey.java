/*
 * Keeps FAQViewModel's fully qualified name in a string and a null FAQViewModel-typed field, both
 * set in the static block at load.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public final class FAQViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static {
    FAQViewModel_HiltModules_KeyModule_Provide_LazyMapKey.keepFieldType = (FAQViewModel) null;
    FAQViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.settings.FAQViewModel";
  }
  public static String lazyClassKeyName;

  static FAQViewModel keepFieldType;
}
