/*
 * Declares the call through which Hilt_IAmHereSuccessFragment.inject passes an
 * IAmHereSuccessFragment to the component.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

public interface IAmHereSuccessFragment_GeneratedInjector {
  void injectIAmHereSuccessFragment(IAmHereSuccessFragment iAmHereSuccessFragment);
}
