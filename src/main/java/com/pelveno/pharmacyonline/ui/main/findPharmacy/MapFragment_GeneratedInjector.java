/*
 * Lets a component inject a MapFragment; Hilt_MapFragment.inject casts generatedComponent() to it.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
