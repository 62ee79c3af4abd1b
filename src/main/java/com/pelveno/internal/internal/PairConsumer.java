/*
 * Callback taking two untyped arguments and returning nothing, so it acts only through side
 * effects.
 */
package com.pelveno.internal.internal;

public interface PairConsumer {
    void accept(Object obj, Object obj2);
}
