/*
 * Declares the one method through which TransferIndividualRxFragment receives its injections.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public interface TransferIndividualRxFragment_GeneratedInjector {
  void injectTransferIndividualRxFragment(TransferIndividualRxFragment transferIndividualRxFragment);
}
