package com.pelveno.pharmacyonline.ui.main.environment;

/**
 * Dagger Hilt Generated Injector Class.
 */
public interface EnvironmentPickerFragment_GeneratedInjector {
  /**
   * Injector Fragment.
   */
  void injectEnvironmentPickerFragment(EnvironmentPickerFragment environmentPickerFragment);
}
