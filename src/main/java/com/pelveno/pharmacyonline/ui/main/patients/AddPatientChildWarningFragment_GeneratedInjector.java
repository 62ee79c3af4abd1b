/*
 * Declares one method that takes an AddPatientChildWarningFragment to inject.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface AddPatientChildWarningFragment_GeneratedInjector {
  void injectAddPatientChildWarningFragment(
      AddPatientChildWarningFragment addPatientChildWarningFragment);
}
