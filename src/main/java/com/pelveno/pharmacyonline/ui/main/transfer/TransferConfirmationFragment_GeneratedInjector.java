/*
 * Declares the one method through which TransferConfirmationFragment receives its injections.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public interface TransferConfirmationFragment_GeneratedInjector {
  void injectTransferConfirmationFragment(TransferConfirmationFragment transferConfirmationFragment);
}
