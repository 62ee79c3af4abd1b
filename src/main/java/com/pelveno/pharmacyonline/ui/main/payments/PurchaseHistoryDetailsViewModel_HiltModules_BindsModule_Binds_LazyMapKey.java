/*
 * Keeps the view model's type referenced and stores its fully qualified class name as a key
 * string.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

public final class PurchaseHistoryDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PurchaseHistoryDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.payments.PurchaseHistoryDetailsViewModel";
}
