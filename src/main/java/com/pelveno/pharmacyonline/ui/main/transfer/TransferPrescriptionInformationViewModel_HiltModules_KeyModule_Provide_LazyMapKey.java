/*
 * Pairs a field typed as the view model with a string holding that class's fully qualified name.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferPrescriptionInformationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TransferPrescriptionInformationViewModel keepFieldType;
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferPrescriptionInformationViewModel";
}
