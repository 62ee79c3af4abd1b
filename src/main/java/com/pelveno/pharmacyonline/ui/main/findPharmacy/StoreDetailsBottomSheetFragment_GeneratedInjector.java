/*
 * Lets a component inject a StoreDetailsBottomSheetFragment;
 * Hilt_StoreDetailsBottomSheetFragment.inject relies on it.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy;

public interface StoreDetailsBottomSheetFragment_GeneratedInjector {
  void injectStoreDetailsBottomSheetFragment(
      StoreDetailsBottomSheetFragment storeDetailsBottomSheetFragment);
}
