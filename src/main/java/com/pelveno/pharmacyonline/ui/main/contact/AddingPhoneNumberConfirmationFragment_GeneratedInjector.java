/*
 * Declares the single call that injects dependencies into an
 * AddingPhoneNumberConfirmationFragment.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public interface AddingPhoneNumberConfirmationFragment_GeneratedInjector {
  void injectAddingPhoneNumberConfirmationFragment(AddingPhoneNumberConfirmationFragment addingPhoneNumberConfirmationFragment);
}
