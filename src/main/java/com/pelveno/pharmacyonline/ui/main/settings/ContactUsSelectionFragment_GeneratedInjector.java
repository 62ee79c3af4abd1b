/*
 * Declares the one callback a component uses to inject ContactUsSelectionFragment's dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public interface ContactUsSelectionFragment_GeneratedInjector {
  void injectContactUsSelectionFragment(ContactUsSelectionFragment contactUsSelectionFragment);
}
