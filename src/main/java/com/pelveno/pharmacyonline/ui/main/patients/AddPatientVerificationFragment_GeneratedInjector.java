/*
 * Declares one method that takes an AddPatientVerificationFragment so it can receive its
 * dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface AddPatientVerificationFragment_GeneratedInjector {
  void injectAddPatientVerificationFragment(AddPatientVerificationFragment addPatientVerificationFragment);
}
