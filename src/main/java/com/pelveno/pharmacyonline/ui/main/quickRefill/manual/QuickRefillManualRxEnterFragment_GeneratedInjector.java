/*
 * Injection entry point that the fragment's component provides; inject casts generatedComponent()
 * to this type and passes the fragment in.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

public interface QuickRefillManualRxEnterFragment_GeneratedInjector {
  void injectQuickRefillManualRxEnterFragment(QuickRefillManualRxEnterFragment quickRefillManualRxEnterFragment);
}
