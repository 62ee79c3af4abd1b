package com.pelveno.internal.internal;

/**
 * Base class that passes {@code null} to {@link ContextBase}.
 */
/*package*/ abstract class NullContextBase extends ContextBase {

    public NullContextBase() {
        super(null);
    }
}
