/*
 * Declares the single method through which a component injects a PrescriptionsDetailsFragment.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

public interface PrescriptionsDetailsFragment_GeneratedInjector {

  void injectPrescriptionsDetailsFragment(PrescriptionsDetailsFragment prescriptionsDetailsFragment);
}
