/*
 * Message class holding one int value and a field-presence bit set, with one shared default
 * instance created once when the class loads.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;

public final class IntValueMessage extends zzbel implements zzbft {

    static final IntValueMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int value;

    static {
        // The default instance is built and handed, together with the class, to zzbel.zzR while
        // the class initializes.
        IntValueMessage defaultInstance = new IntValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzbel.zzR(IntValueMessage.class, defaultInstance);
    }

    private IntValueMessage() {
    }

    @Override
    protected final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke 1 returns byte 1, 3 returns the result of zzO over the default instance,
        // 4 a new empty message, 5 a new builder and 6 the default instance. 2 and every other
        // value return null.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i == 2) {
                return zzbel.zzO(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            } else if (i == 3) {
                return new IntValueMessage();
            } else {
                if (i != 4) {
                    if (i != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new IntValueMessageBuilder(null);
            }
        }
        return (byte) 1;
    }
}
