/*
 * Declares the one call that fills the members of a QuickRefillExistingRxSelectionFragment.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection;

public interface QuickRefillExistingRxSelectionFragment_GeneratedInjector {
  void injectQuickRefillExistingRxSelectionFragment(
      QuickRefillExistingRxSelectionFragment quickRefillExistingRxSelectionFragment);
}
