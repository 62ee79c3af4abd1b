/*
 * Keeps FulfillmentViewModel's fully qualified name as the string key for KeyModule's provide,
 * beside a typed field.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public final class FulfillmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.cart.FulfillmentViewModel";

  static FulfillmentViewModel keepFieldType;
}
