/*
 * Exposes one int that is set in a static initializer, so it is not a compile-time constant.
 */
package com.pelveno.internal.internal;

public abstract class ViewIdHolder {
    public static final int viewId;

    static {
        viewId = 2131493293;
    }
}
