/*
 * Single call through which the component fills a PurchaseHistoryDetailsFragment's dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

public interface PurchaseHistoryDetailsFragment_GeneratedInjector {
  void injectPurchaseHistoryDetailsFragment(PurchaseHistoryDetailsFragment purchaseHistoryDetailsFragment);
}
