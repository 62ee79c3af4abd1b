/*
 * Declares one method through which a CartConfirmFragment instance receives its dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public interface CartConfirmFragment_GeneratedInjector {
  void injectCartConfirmFragment(CartConfirmFragment cartConfirmFragment);
}
