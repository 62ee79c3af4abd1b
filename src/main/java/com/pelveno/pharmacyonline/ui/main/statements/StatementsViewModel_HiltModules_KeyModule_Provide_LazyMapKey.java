/*
 * Stores StatementsViewModel's class name in a mutable static string beside a field typed to that
 * class.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

public final class StatementsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.statements.StatementsViewModel";

  static StatementsViewModel keepFieldType;
}
