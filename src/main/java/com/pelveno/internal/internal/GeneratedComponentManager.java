package com.pelveno.internal.internal;

/**
 * Implemented by the classes that hand out the component: the application, the Hilt_ activities
 * and fragments, and their component managers.
 */
public interface GeneratedComponentManager<T> {
  T generatedComponent();
}
