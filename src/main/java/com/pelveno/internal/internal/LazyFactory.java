/*
 * Wraps a Kotlin Function0 in a new LazyValue on every call.
 */
package com.pelveno.internal.internal;

import kotlin.jvm.functions.Function0;

public abstract class LazyFactory {
    public static final LazyValue create(Function0 function0) {
        return new LazyValue(function0);
    }
}
