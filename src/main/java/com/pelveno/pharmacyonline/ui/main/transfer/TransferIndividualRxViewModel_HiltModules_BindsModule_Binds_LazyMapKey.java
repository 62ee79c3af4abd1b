/*
 * Keeps TransferIndividualRxViewModel's fully qualified class name as a string key, with a static
 * field of that type.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferIndividualRxViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransferIndividualRxViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferIndividualRxViewModel";
}
