/*
 * Declares one method taking the AddPatientFragment to inject.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface AddPatientFragment_GeneratedInjector {
  void injectAddPatientFragment(AddPatientFragment addPatientFragment);
}
