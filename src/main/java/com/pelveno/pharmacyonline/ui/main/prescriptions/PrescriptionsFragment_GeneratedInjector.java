/*
 * Hilt_PrescriptionsFragment.inject casts its component to this type and calls this one method.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

public interface PrescriptionsFragment_GeneratedInjector {

  void injectPrescriptionsFragment(PrescriptionsFragment prescriptionsFragment);
}
