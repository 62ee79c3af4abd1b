/*
 * Holds the scanner view model's fully qualified name as a string key, with a static field typed
 * to that class.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner;

public final class QuickRefillScannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QuickRefillScannerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.quickRefill.scanner.QuickRefillScannerViewModel";
}
