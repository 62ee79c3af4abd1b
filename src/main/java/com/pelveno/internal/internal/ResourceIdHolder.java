/*
 * Exposes one int that is set in a static initializer, so it is not a compile-time constant.
 */
package com.pelveno.internal.internal;

public abstract class ResourceIdHolder {
    public static final int resourceId;

    static {
        resourceId = 2131297213;
    }
}
