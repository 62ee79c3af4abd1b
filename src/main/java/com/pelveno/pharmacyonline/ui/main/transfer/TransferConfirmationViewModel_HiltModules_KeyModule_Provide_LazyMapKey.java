/*
 * Stores TransferConfirmationViewModel's fully qualified class name as a string key, plus a static
 * field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TransferConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferConfirmationViewModel";
}
