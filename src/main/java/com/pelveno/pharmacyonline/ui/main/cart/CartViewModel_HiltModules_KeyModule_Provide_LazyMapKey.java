/*
 * Carries CartViewModel's fully qualified class name as a string, plus a static field of that
 * type.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

@SuppressWarnings("KotlinInternal")
public final class CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CartViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.cart.CartViewModel";
}
