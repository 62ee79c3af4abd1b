/*
 * KeyParameters base holding an enabled flag that is set at construction and read through
 * isEnabled.
 */
package com.pelveno.internal.internal;

public abstract class ToggleBase implements KeyParameters {
    boolean enabled;

    public ToggleBase(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
