/*
 * Declares the one callback a component uses to inject ContactUsFavoriteFragment's dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public interface ContactUsFavoriteFragment_GeneratedInjector {
  void injectContactUsFavoriteFragment(ContactUsFavoriteFragment contactUsFavoriteFragment);
}
