/*
 * Declares a single method, injectTransferPharmacyMethodSelectionFragment, which takes the
 * fragment to be injected.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public interface TransferPharmacyMethodSelectionFragment_GeneratedInjector {
  void injectTransferPharmacyMethodSelectionFragment(
      TransferPharmacyMethodSelectionFragment transferPharmacyMethodSelectionFragment);
}
