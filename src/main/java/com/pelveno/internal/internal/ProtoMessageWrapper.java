/*
 * Subclass of zzbef implementing zzbft whose constructor passes VisionMessage.DEFAULT_INSTANCE to
 * super, ignoring its marker.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbef;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;

public final class ProtoMessageWrapper extends zzbef implements zzbft {

    ProtoMessageWrapper(BuilderMarker marker) {
        super(VisionMessage.DEFAULT_INSTANCE);
    }
}
