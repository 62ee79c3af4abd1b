/*
 * Declares the one method through which TransferLocationDetailsFragment receives its injections.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

public interface TransferLocationDetailsFragment_GeneratedInjector {
  void injectTransferLocationDetailsFragment(TransferLocationDetailsFragment transferLocationDetailsFragment);
}
