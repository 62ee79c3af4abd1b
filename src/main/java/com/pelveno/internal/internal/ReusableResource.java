/*
 * Declares a resource that is acquired by a suspending call, reports a size, and is released.
 */
package com.pelveno.internal.internal;

import kotlin.coroutines.Continuation;

public interface ReusableResource {
    Object acquire(Continuation continuation);

    int getSize();

    void release();
}
