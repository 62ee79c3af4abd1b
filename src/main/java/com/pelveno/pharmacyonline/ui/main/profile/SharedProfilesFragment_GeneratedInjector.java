/*
 * Declares one method that supplies dependencies to a given SharedProfilesFragment.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public interface SharedProfilesFragment_GeneratedInjector {
  void injectSharedProfilesFragment(SharedProfilesFragment sharedProfilesFragment);
}
