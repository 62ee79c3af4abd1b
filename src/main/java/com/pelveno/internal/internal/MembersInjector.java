package com.pelveno.internal.internal;

/**
 * Sets the injected fields of an instance that already exists.
 */
public interface MembersInjector<T> {
  void injectMembers(T instance);
}
