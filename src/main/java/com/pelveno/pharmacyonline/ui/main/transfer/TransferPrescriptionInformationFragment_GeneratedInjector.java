/*
 * Declares a single method, injectTransferPrescriptionInformationFragment, which takes the
 * fragment to be injected.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public interface TransferPrescriptionInformationFragment_GeneratedInjector {
  void injectTransferPrescriptionInformationFragment(
      TransferPrescriptionInformationFragment transferPrescriptionInformationFragment);
}
