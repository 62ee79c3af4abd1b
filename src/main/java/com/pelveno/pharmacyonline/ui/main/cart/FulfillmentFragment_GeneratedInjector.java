/*
 * Declares the hook that receives a FulfillmentFragment for injection.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public interface FulfillmentFragment_GeneratedInjector {
  void injectFulfillmentFragment(FulfillmentFragment fulfillmentFragment);
}
