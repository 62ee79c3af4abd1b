/*
 * Declares one method that takes the AddPatientSelectionFragment to inject.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface AddPatientSelectionFragment_GeneratedInjector {
  void injectAddPatientSelectionFragment(AddPatientSelectionFragment addPatientSelectionFragment);
}
