package com.pelveno.internal.internal;

public final class Casts {
  private Casts() {
  }

  /**
   * Unchecked: a wrong type fails only where the caller uses the result as {@code T}.
   */
  @SuppressWarnings("unchecked")
  public static <T> T unsafeCast(Object obj) {
    return (T) obj;
  }
}
