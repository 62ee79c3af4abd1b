package com.pelveno.core.security;

import androidx.annotation.RestrictTo;

/**
 * This is a simple object to provide time functions to the rest of the library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Time {

  public Time(){

  }

  /**
   * This is an instance method, so a subclass can supply another clock.
   */
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
