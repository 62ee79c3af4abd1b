/*
 * Stores the view model's fully qualified class name as a string, so moving or renaming the class
 * requires editing it.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public final class CartErrorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.cart.CartErrorViewModel";

  static CartErrorViewModel keepFieldType;
}
