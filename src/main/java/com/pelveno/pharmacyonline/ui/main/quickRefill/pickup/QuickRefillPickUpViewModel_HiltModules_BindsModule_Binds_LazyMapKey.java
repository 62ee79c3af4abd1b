/*
 * Stores the pickup view model's fully qualified class name as a string key, next to a static
 * field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup;

public final class QuickRefillPickUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.pickup.QuickRefillPickUpViewModel";

  static QuickRefillPickUpViewModel keepFieldType;
}
