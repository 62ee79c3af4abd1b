/*
 * Declares the single method that Hilt_ArchivedPrescriptionFragment.inject calls, after casting
 * the object from generatedComponent() to this type.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

public interface ArchivedPrescriptionFragment_GeneratedInjector {
  void injectArchivedPrescriptionFragment(ArchivedPrescriptionFragment archivedPrescriptionFragment);
}
