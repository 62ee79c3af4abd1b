/*
 * Declares one method that takes a ShareProfileWithFragment and supplies its dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.profile;

public interface ShareProfileWithFragment_GeneratedInjector {
  void injectShareProfileWithFragment(ShareProfileWithFragment shareProfileWithFragment);
}
