/*
 * Returns StubLifecycle only for STUB, and ActiveLifecycle for every other value, null included.
 */
package com.pelveno.internal.internal;

import com.pelveno.OnlinePayments.config.LifecycleType;

public class LifecycleFactory implements LifecycleResolver {
    @Override
    public LifecycleHandler resolve(LifecycleType lifecycleType) {
        return lifecycleType != LifecycleType.STUB ? new ActiveLifecycle() : new StubLifecycle();
    }
}
