/*
 * Declares the single hook through which a CartReceiptFragment receives its injected members.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public interface CartReceiptFragment_GeneratedInjector {
  void injectCartReceiptFragment(CartReceiptFragment cartReceiptFragment);
}
