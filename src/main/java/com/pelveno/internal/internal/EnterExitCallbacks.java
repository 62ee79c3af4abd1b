/*
 * Immutable pair of Function1 callbacks, one for entering and one for exiting, fixed at
 * construction and only read back through the getters; null is not rejected.
 */
package com.pelveno.internal.internal;

import kotlin.jvm.functions.Function1;

public final class EnterExitCallbacks {

    private final Function1 onEnter;
    private final Function1 onExit;

    public EnterExitCallbacks(Function1 onEnter, Function1 onExit) {
        this.onEnter = onEnter;
        this.onExit = onExit;
    }

    public final Function1 getOnEnter() {
        return this.onEnter;
    }

    public final Function1 getOnExit() {
        return this.onExit;
    }
}
