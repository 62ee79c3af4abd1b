/*
 * Declares one method through which an AddPatientYourselfFragment receives its dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface AddPatientYourselfFragment_GeneratedInjector {
  void injectAddPatientYourselfFragment(AddPatientYourselfFragment addPatientYourselfFragment);
}
