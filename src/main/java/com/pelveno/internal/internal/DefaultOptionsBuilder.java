/*
 * Subclass of zzbef whose package-private constructor hands DefaultOptions.DEFAULT_INSTANCE to the
 * superclass, so each instance starts from that shared default.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbef;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;

public final class DefaultOptionsBuilder extends zzbef implements zzbft {
    DefaultOptionsBuilder(BuilderSeed builderSeed) {
        super(DefaultOptions.DEFAULT_INSTANCE);
    }
}
