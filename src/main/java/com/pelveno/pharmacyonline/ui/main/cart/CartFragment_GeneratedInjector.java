/*
 * Declares the single hook through which a CartFragment receives its injected members.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public interface CartFragment_GeneratedInjector {
  void injectCartFragment(CartFragment cartFragment);
}
