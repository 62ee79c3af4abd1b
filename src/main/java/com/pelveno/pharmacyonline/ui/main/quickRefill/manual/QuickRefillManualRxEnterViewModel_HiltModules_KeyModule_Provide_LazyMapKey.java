/*
 * Same string key as the BindsModule key class: the view model's fully qualified name, paired with
 * a field of its type.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

public final class QuickRefillManualRxEnterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.manual.QuickRefillManualRxEnterViewModel";

  static QuickRefillManualRxEnterViewModel keepFieldType;
}
