/*
 * Declares the one method through which TransferFragment receives its injections.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public interface TransferFragment_GeneratedInjector {
  void injectTransferFragment(TransferFragment transferFragment);
}
