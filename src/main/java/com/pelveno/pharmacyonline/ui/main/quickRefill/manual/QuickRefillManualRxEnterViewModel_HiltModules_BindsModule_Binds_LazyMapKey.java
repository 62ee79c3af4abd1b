/*
 * Pairs the view model's fully qualified class name, kept as a string key, with a static field of
 * that view model type.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

public final class QuickRefillManualRxEnterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.manual.QuickRefillManualRxEnterViewModel";

  static QuickRefillManualRxEnterViewModel keepFieldType;
}
