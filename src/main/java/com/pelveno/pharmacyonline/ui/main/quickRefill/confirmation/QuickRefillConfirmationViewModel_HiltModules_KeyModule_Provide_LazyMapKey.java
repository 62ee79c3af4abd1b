/*
 * Pairs the ViewModel's fully qualified class name, used as a string key for the KeyModule provide
 * binding, with a static field of that class's type.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

public final class QuickRefillConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QuickRefillConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation.QuickRefillConfirmationViewModel";
}
