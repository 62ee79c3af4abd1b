/*
 * Keeps a field typed as TransferViewModel next to a string spelling out that class's fully
 * qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TransferViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferViewModel";
}
