/*
 * Exposes the fully qualified TransferLocationDetailsViewModel class name as a string through the
 * static field lazyClassKeyName.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public final class TransferLocationDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.transfer.TransferLocationDetailsViewModel";

    static TransferLocationDetailsViewModel keepFieldType;
}
