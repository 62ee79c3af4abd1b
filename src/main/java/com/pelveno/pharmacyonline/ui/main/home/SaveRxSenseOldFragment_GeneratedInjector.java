/*
 * Type that Hilt_SaveRxSenseOldFragment.inject casts the component to in order to inject a
 * SaveRxSenseOldFragment.
 */
package com.pelveno.pharmacyonline.ui.main.home;

public interface SaveRxSenseOldFragment_GeneratedInjector {
  void injectSaveRxSenseOldFragment(SaveRxSenseOldFragment saveRxSenseOldFragment);
}
