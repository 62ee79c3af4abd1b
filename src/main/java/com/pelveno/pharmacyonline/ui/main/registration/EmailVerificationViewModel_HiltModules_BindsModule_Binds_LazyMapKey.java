package com.pelveno.pharmacyonline.ui.main.registration;

public final class EmailVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced alongside its key name.
  static EmailVerificationViewModel keepFieldType;

  /**
   * Must equal EmailVerificationViewModel's fully qualified name. Update it if the class moves.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.registration.EmailVerificationViewModel";
}
