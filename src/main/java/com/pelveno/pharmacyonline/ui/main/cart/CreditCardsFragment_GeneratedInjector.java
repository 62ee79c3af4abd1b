/*
 * Declares the single hook through which a CreditCardsFragment receives its injected members.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public interface CreditCardsFragment_GeneratedInjector {
  void injectCreditCardsFragment(CreditCardsFragment creditCardsFragment);
}
