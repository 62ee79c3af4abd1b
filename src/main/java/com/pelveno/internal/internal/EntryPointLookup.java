package com.pelveno.internal.internal;

/**
 * Reads an entry point off the component held by a {@link GeneratedComponentManager}.
 */
public final class EntryPointLookup {
  private EntryPointLookup() {
  }

  public static <T> T get(Object owner, Class<T> entryPoint) {
    Preconditions.checkState(owner instanceof GeneratedComponentManager,
        "Given component holder " + owner.getClass() + " does not implement GeneratedComponentManager");
    return entryPoint.cast(((GeneratedComponentManager<?>) owner).generatedComponent());
  }
}
