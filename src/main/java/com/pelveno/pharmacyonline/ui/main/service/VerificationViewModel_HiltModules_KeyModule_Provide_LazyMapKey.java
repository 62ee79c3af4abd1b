/*
 * Records VerificationViewModel's qualified class name as a string key, plus a typed reference
 * field.
 */
package com.pelveno.pharmacyonline.ui.main.service;

public final class VerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.service.VerificationViewModel";

  static VerificationViewModel keepFieldType;
}
