package com.pelveno.internal.internal;

/**
 * Supplies an instance of {@code T}. Each factory of the generated DI code implements it; whether
 * a call builds a new instance or hands back a kept one is up to the implementation.
 */
public interface ResultProvider<T> {
  T get();
}
