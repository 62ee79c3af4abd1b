/*
 * Stores RegistrationViewModel's fully qualified name as a plain string, so a rename or move of
 * that class leaves this text unchanged.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

public final class RegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegistrationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.registration.RegistrationViewModel";
}
