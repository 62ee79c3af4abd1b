/*
 * Holds the class-name key for the key binding, and ties this class to the
 * StatementsErrorViewModel type.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

public final class StatementsErrorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.statements.StatementsErrorViewModel";

  /**
   * Never assigned here, so it stays null; only its declared type matters.
   */
  static StatementsErrorViewModel keepFieldType;
}
