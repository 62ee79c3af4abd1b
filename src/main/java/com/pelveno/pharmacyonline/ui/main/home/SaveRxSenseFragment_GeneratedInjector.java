/*
 * Type that Hilt_SaveRxSenseFragment.inject casts the component to in order to inject a
 * SaveRxSenseFragment.
 */
package com.pelveno.pharmacyonline.ui.main.home;

public interface SaveRxSenseFragment_GeneratedInjector {
  void injectSaveRxSenseFragment(SaveRxSenseFragment saveRxSenseFragment);
}
