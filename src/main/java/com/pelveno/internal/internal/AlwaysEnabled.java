/*
 * Exposes a static flag check whose answer is fixed at true.
 */
package com.pelveno.internal.internal;

public abstract class AlwaysEnabled {

    /**
     * Returns true.
     */
    public static boolean isEnabled() {
        return true;
    }

}
