/*
 * Holds TransferConfirmationViewModel's fully qualified name as a string key, beside a static
 * field typed to that class.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferConfirmationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransferConfirmationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferConfirmationViewModel";
}
