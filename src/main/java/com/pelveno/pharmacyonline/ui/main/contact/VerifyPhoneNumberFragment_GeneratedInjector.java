package com.pelveno.pharmacyonline.ui.main.contact;

/**
 * Hilt entry point that injects a {@link VerifyPhoneNumberFragment}.
 */
public interface VerifyPhoneNumberFragment_GeneratedInjector {
  /**
   * Injects the Hilt injections for the {@link VerifyPhoneNumberFragment}.
   */
  void injectVerifyPhoneNumberFragment(VerifyPhoneNumberFragment verifyPhoneNumberFragment);
}
