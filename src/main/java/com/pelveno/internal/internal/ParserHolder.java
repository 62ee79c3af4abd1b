package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbef;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;

public final class ParserHolder extends zzbef implements zzbft {
    /**
     * The reservedBase argument is unused; every holder is built from ParserHolderMessage's
     * default instance.
     */
    ParserHolder(ReservedBase reservedBase) {
        super(ParserHolderMessage.DEFAULT_INSTANCE);
    }
}
