/*
 * Declares one method through which a CartErrorFragment instance receives its dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public interface CartErrorFragment_GeneratedInjector {
  void injectCartErrorFragment(CartErrorFragment cartErrorFragment);
}
