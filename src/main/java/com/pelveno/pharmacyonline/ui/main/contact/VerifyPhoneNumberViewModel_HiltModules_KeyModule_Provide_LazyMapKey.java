package com.pelveno.pharmacyonline.ui.main.contact;

/**
 * Dagger Hilt dependency lazy key class binding.
 */
public final class VerifyPhoneNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VerifyPhoneNumberViewModel keepFieldType;

  /**
   * The same string as the binds key, and it must stay equal to the view model's fully qualified
   * name.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.VerifyPhoneNumberViewModel";
}
