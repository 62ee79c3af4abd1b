/*
 * Static guards that throw as soon as a check fails. checkState throws IllegalStateException, and
 * checkNotNull throws NullPointerException, with or without a message. checkNotNull returns its
 * argument, so a value can be checked and assigned in one expression.
 */
package com.pelveno.internal.internal;

public final class Preconditions {
  /**
   * The constructor is private, so the class only serves its static methods.
   */
  private Preconditions() {
  }

  public static void checkState(boolean expression, String errorMessage) {
    if (!expression) {
      throw new IllegalStateException(errorMessage);
    }
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }
}
