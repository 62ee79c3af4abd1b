package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

public final class QuickRefillSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced alongside its key name.
  static QuickRefillSelectionViewModel keepFieldType;

  /**
   * Must equal QuickRefillSelectionViewModel's fully qualified name. Update it if the class is
   * renamed or moved.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.QuickRefillSelectionViewModel";
}
