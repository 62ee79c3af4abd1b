package com.pelveno.pharmacyonline.ui.main.findPharmacy;

/**
 * Keeps the fully-qualified class name of {@link FindPharmacyViewModel} as a lookup key.
 */
public final class FindPharmacyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must be updated if FindPharmacyViewModel is renamed or moved to another package.
   */
  public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.findPharmacy.FindPharmacyViewModel";

  static FindPharmacyViewModel keepFieldType;
}
