/*
 * Type that Hilt_HomeFragment.inject casts the component to in order to inject a HomeFragment.
 */
package com.pelveno.pharmacyonline.ui.main.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
