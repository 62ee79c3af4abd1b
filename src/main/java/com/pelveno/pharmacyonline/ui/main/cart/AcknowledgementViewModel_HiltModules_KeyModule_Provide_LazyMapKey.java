/*
 * Stores the view model's fully qualified class name as a plain string, so moving or renaming that
 * class needs this string changed by hand.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public final class AcknowledgementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.cart.AcknowledgementViewModel";

  static AcknowledgementViewModel keepFieldType;
}
