/*
 * Declares the single method that Hilt_FilteredPrescriptionsFragment.inject calls, after casting
 * the object from generatedComponent() to this type.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

public interface FilteredPrescriptionsFragment_GeneratedInjector {
  void injectFilteredPrescriptionsFragment(
      FilteredPrescriptionsFragment filteredPrescriptionsFragment);
}
