package com.pelveno.pharmacyonline.ui.main.environment;

/**
 * Dagger lazy binding for Provides the key.
 */
public final class EnvironmentPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EnvironmentPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.environment.EnvironmentPickerViewModel";
}
