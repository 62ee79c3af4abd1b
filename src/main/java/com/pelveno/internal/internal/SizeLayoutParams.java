/*
 * Layout params subclass that passes its two int arguments straight to its superclass.
 */
package com.pelveno.internal.internal;

public class SizeLayoutParams extends LayoutParamsBase.LayoutParamsBaseNested {
    public SizeLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
