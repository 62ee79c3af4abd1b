package com.pelveno.pharmacyonline.ui;

/**
 * generatedComponent() must implement this interface, or BaseActivity.inject throws
 * ClassCastException.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
