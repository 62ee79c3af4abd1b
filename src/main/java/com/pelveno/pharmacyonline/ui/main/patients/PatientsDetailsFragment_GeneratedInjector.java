/*
 * Declares the one call that injects dependencies into a PatientsDetailsFragment.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

public interface PatientsDetailsFragment_GeneratedInjector {
  void injectPatientsDetailsFragment(PatientsDetailsFragment patientsDetailsFragment);
}
