package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

public final class QuickRefillSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced alongside its key name.
  static QuickRefillSelectionViewModel keepFieldType;

  /**
   * Must match the Binds key string and QuickRefillSelectionViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.QuickRefillSelectionViewModel";
}
