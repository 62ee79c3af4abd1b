package com.pelveno.pharmacyonline.ui.main.transfer;

/**
 * Declares the single method that takes a TransferReviewFragment for member injection.
 */
public interface TransferReviewFragment_GeneratedInjector {
  void injectTransferReviewFragment(TransferReviewFragment fragment);
}
