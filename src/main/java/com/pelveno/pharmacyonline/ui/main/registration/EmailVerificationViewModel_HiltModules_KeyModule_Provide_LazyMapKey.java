package com.pelveno.pharmacyonline.ui.main.registration;

public final class EmailVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced alongside its key name.
  static EmailVerificationViewModel keepFieldType;

  /**
   * Must match the Binds key string and EmailVerificationViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.registration.EmailVerificationViewModel";
}
