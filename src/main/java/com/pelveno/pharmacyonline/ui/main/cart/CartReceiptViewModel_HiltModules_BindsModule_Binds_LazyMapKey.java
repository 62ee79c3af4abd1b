/*
 * Carries CartReceiptViewModel's fully qualified class name as a string, plus a static field typed
 * as that class.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

@SuppressWarnings("KotlinInternal")
public final class CartReceiptViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CartReceiptViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.cart.CartReceiptViewModel";
}
