/*
 * Declares the call that injects dependencies into a ContactSettingsFragment.
 */
package com.pelveno.pharmacyonline.ui.main.contact;

public interface ContactSettingsFragment_GeneratedInjector {
  void injectContactSettingsFragment(ContactSettingsFragment contactSettingsFragment);
}
