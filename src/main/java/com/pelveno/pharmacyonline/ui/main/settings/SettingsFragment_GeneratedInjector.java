/*
 * Declares the single method the fragment's component must provide so that the SettingsFragment
 * fields can be filled in.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
