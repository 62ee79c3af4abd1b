/*
 * Injection callback that Hilt_RegistrationFragment.inject invokes on the component cast to this
 * type.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

public interface RegistrationFragment_GeneratedInjector {
  void injectRegistrationFragment(RegistrationFragment registrationFragment);
}
