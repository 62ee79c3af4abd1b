/*
 * Declares the single method that Hilt_FAQFragment.inject calls with the fragment cast to
 * FAQFragment.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public interface FAQFragment_GeneratedInjector {
  void injectFAQFragment(FAQFragment fAQFragment);
}
