/*
 * Injection callback that Hilt_EmailVerificationFragment.inject invokes on the component cast to
 * this type.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

public interface EmailVerificationFragment_GeneratedInjector {
  void injectEmailVerificationFragment(EmailVerificationFragment emailVerificationFragment);
}
