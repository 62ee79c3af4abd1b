package com.pelveno.pharmacyonline.ui.main.transfer;

/**
 * Declares the single method that takes a TransferPrescriptionMethodSelectionFragment for member
 * injection.
 */
public interface TransferPrescriptionMethodSelectionFragment_GeneratedInjector {
  void injectTransferPrescriptionMethodSelectionFragment(TransferPrescriptionMethodSelectionFragment fragment);
}
