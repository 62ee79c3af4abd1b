/*
 * Declares a single method through which a SharedProfileConfirmationFragment receives its
 * dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public interface SharedProfileConfirmationFragment_GeneratedInjector {
  void injectSharedProfileConfirmationFragment(
      SharedProfileConfirmationFragment sharedProfileConfirmationFragment);
}
