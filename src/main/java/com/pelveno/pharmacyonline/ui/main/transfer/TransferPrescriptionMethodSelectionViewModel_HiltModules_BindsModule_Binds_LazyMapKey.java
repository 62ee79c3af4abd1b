/*
 * Pairs a field typed as TransferPrescriptionMethodSelectionViewModel with a string holding that
 * class's fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferPrescriptionMethodSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransferPrescriptionMethodSelectionViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferPrescriptionMethodSelectionViewModel";
}
