/*
 * Declares one method through which an AcknowledgementFragment instance receives its dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

public interface AcknowledgementFragment_GeneratedInjector {
  void injectAcknowledgementFragment(AcknowledgementFragment acknowledgementFragment);
}
