package com.pelveno.internal.internal;

/**
 * A clock that returns the current time in nanoseconds.
 */
public final class NanoClock {

  /**
   * A single {@link NanoClock} that reads the system monotonic clock.
   */
  public static final NanoClock instance = new NanoClock();

  // Not instantiable; instance only
  private NanoClock() {
  }

  /**
   * Return the current value of {@link System#nanoTime()}.
   */
  public final long currentNanos() {
    // Monotonic and meaningful only as a difference between two readings; it is not wall-clock
    // time.
    return System.nanoTime();
  }
}
