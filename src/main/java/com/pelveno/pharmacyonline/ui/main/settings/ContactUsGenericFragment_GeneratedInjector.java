/*
 * Declares the one callback a component uses to inject ContactUsGenericFragment's dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public interface ContactUsGenericFragment_GeneratedInjector {
  void injectContactUsGenericFragment(ContactUsGenericFragment contactUsGenericFragment);
}
