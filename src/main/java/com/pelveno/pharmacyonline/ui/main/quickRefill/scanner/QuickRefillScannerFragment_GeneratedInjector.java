/*
 * Contract the fragment's component satisfies, so inject() can pass it the scanner fragment.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner;

public interface QuickRefillScannerFragment_GeneratedInjector   {
  void injectQuickRefillScannerFragment(QuickRefillScannerFragment quickRefillScannerFragment);
}
