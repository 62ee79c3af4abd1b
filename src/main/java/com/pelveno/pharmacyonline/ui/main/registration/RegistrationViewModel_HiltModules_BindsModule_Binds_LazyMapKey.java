/*
 * Holds RegistrationViewModel's fully qualified name as a plain string, which will not follow a
 * rename or move of that class.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

public final class RegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RegistrationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.registration.RegistrationViewModel";
}
