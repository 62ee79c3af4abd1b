/*
 * Pairs a TransferViewModel-typed field with a string holding that class's fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransferViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferViewModel";
}
