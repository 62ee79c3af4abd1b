package com.pelveno.internal.internal;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;

/**
 * Use with try-with-resources so the claim on the owner is released even when the body throws.
 */
final class ThreadGuard implements Closeable {

    final SingleThreadOwner owner;

    ThreadGuard(SingleThreadOwner owner, ThreadGuardToken marker) {
        this.owner = owner;
        // Claims the owner for the current thread; fails if another thread already holds it
        Preconditions.checkState(SingleThreadOwner.ownerThreadRef(owner).getAndSet(Thread.currentThread()) == null);
    }

    @Override
    public final void close() {

        // Release comes before afterRelease so the owner is free again when that hook runs.
        SingleThreadOwner.ownerThreadRef(owner).set(null);
        SingleThreadOwner.afterRelease(this.owner);
    }
}
