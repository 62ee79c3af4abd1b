/*
 * One method that injects dependencies into a given AddingPhoneNumberFragment.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public interface AddingPhoneNumberFragment_GeneratedInjector {
  void injectAddingPhoneNumberFragment(AddingPhoneNumberFragment addingPhoneNumberFragment);
}
