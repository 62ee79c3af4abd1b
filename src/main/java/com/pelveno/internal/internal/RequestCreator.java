/*
 * Builds a CreatedState from a request spec, a creation scope and a size.
 */
package com.pelveno.internal.internal;

public interface RequestCreator {
    CreatedState create(RequestSpec request, CreationScope scope, int size);
}
