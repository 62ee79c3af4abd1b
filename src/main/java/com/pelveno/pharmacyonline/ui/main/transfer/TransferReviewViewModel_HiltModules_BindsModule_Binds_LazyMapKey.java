/*
 * Pairs a TransferReviewViewModel-typed field with a string naming that class by its fully
 * qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferReviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransferReviewViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferReviewViewModel";
}
