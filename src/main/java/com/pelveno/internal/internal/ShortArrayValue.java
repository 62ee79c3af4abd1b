/*
 * Holds a short array, passing it through ArrayHelpers.copyOf both when it is stored and when it
 * is returned.
 */
package com.pelveno.internal.internal;

public class ShortArrayValue extends ToggleBase {
    final short[] values;

    public ShortArrayValue(short[] values) {
        super(true);
        this.values = ArrayHelpers.copyOf(values);
    }
    
    public short[] getValues() {
        return ArrayHelpers.copyOf(values);
    }
}
