package com.pelveno.pharmacyonline;

/**
 * generatedComponent() must implement this interface, or BaseApplication.inject throws
 * ClassCastException.
 */
public interface PelvenoRxApplication_GeneratedInjector {
  void injectPelvenoRxApplication(PelvenoRxApplication pelvenoRxApplication);
}
