/*
 * Keeps a field typed as TransferReviewViewModel beside a string holding that class's fully
 * qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TransferReviewViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferReviewViewModel";
}
