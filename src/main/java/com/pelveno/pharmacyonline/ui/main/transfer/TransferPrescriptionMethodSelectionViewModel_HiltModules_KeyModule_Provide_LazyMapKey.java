/*
 * Keeps a field typed as TransferPrescriptionMethodSelectionViewModel beside a string spelling out
 * that class's fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferPrescriptionMethodSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TransferPrescriptionMethodSelectionViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferPrescriptionMethodSelectionViewModel";
}
