/*
 * Creates a ContextComponent for the given Android Context instance.
 */
package com.pelveno.internal.internal;

import android.content.Context;

public interface ContextResolver {
    ContextComponent createFor(Context context);
}
