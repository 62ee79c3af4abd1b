package com.pelveno.internal.internal;

import com.pelveno.OnlinePayments.config.LifecycleType;

/**
 * Resolves the handler that a {@link LifecycleType} refers to.
 */
public interface LifecycleResolver {

    /**
     * Maps one LifecycleType to its handler; results for unknown types depend on the implementer.
     */
    LifecycleHandler resolve(LifecycleType type);

}
