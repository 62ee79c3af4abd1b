/*
 * Wraps a provided object in a ProvidedLocalValue for this local, with a flag that is true exactly
 * when the object is null.
 */
package com.pelveno.internal.internal;

import kotlin.jvm.functions.Function0;

public final class StateFactory extends ProvidableLocal {
    public StateFactory(Function0 function0) {
        super(function0);
    }

    @Override
    public ProvidedLocalValue createState(Object obj) {
        return new ProvidedLocalValue(this, obj, obj == null, null, null, null, false);
    }
}
