/*
 * Injection callback that Hilt_QuickRefillSelectionFragment.inject invokes on the component cast
 * to this type.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection;

public interface QuickRefillSelectionFragment_GeneratedInjector {
  void injectQuickRefillSelectionFragment(QuickRefillSelectionFragment quickRefillSelectionFragment);
}
