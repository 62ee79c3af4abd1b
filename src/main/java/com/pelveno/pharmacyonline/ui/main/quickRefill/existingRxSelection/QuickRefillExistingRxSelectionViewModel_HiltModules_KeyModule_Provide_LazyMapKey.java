/*
 * Pairs the ViewModel's fully qualified class name, used as a string key for the KeyModule provide
 * binding, with a static field of that class's type.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection;

public final class QuickRefillExistingRxSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QuickRefillExistingRxSelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.QuickRefillExistingRxSelectionViewModel";
}
