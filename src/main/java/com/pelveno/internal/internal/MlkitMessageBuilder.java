/*
 * Builder for MlkitMessage that passes MlkitMessage.zzb to the zzbef superclass; its
 * package-private constructor limits creation to this package.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbef;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;

public final class MlkitMessageBuilder extends zzbef implements zzbft {
    MlkitMessageBuilder(BuilderToken token) {
        super(MlkitMessage.zzb);
    }
}
