package com.pelveno.pharmacyonline.ui.main.environment;

/**
 * Lazy Class binding to the ViewModel interface, used for Hilt.
 */
public final class EnvironmentPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EnvironmentPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.environment.EnvironmentPickerViewModel";
}
