/*
 * Holds the same TransferMapPharmacyPickerViewModel class-name string as the Binds key class, in
 * the static field lazyClassKeyName.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferMapPharmacyPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferMapPharmacyPickerViewModel";

    static TransferMapPharmacyPickerViewModel keepFieldType;
}
