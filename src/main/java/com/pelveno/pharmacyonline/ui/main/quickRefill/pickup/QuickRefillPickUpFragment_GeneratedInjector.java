/*
 * Injection contract the pickup fragment's component implements; inject casts generatedComponent()
 * to it and passes the fragment.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup;

public interface QuickRefillPickUpFragment_GeneratedInjector {
  void injectQuickRefillPickUpFragment(QuickRefillPickUpFragment quickRefillPickUpFragment);
}
