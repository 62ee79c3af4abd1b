/*
 * References the view model's type and keeps its fully qualified class name as a key string.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

public final class PurchaseHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PurchaseHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.payments.PurchaseHistoryViewModel";
}
