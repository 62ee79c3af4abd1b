package com.pelveno.pharmacyonline.ui.main.contact;

/**
 * Lazy class binding for this View Model.
 */
public final class VerifyPhoneNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VerifyPhoneNumberViewModel keepFieldType;

  /**
   * A plain string holding the view model's fully qualified name. It does not follow a rename or
   * package move of the class.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.contact.VerifyPhoneNumberViewModel";
}
