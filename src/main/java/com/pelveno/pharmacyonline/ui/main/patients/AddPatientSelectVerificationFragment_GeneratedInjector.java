/*
 * Declares one method that takes an AddPatientSelectVerificationFragment to inject.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface AddPatientSelectVerificationFragment_GeneratedInjector {
  void injectAddPatientSelectVerificationFragment(
      AddPatientSelectVerificationFragment addPatientSelectVerificationFragment);
}
