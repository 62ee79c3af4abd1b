/*
 * Declares a single method that takes an AddPatientConfirmationFragment to inject.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface AddPatientConfirmationFragment_GeneratedInjector {
  void injectAddPatientConfirmationFragment(
      AddPatientConfirmationFragment addPatientConfirmationFragment);
}
