/*
 * Abstract ConstraintLayout subclass implementing Bindable, built with null context and
 * attributes, plus a static flag.
 */
package com.pelveno.internal.internal;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintView extends ConstraintLayout implements Bindable {
    public static boolean enabled;

    protected BaseConstraintView() {
        super(null, null);
    }

}
