/*
 * Declares the one call that fills the members of a QuickRefillConfirmationFragment.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

public interface QuickRefillConfirmationFragment_GeneratedInjector {
  void injectQuickRefillConfirmationFragment(
      QuickRefillConfirmationFragment quickRefillConfirmationFragment);
}
