/*
 * Single call through which the component fills a PurchaseHistoryFragment's dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

public interface PurchaseHistoryFragment_GeneratedInjector {
  void injectPurchaseHistoryFragment(PurchaseHistoryFragment purchaseHistoryFragment);
}
