/*
 * Message type with one int and two long fields; its default instance is registered with zzbel
 * when the class loads, and zzb answers the base class's requests by ordinal.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;

public final class ClockMessage extends zzbel implements zzbft {

    static final ClockMessage DEFAULT_INSTANCE = new ClockMessage();
    private int zzd;
    private long zze;
    private long zzf;

    static {
        zzbel.zzR(ClockMessage.class, DEFAULT_INSTANCE);
    }

    private ClockMessage() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel
    protected final Object zzb(int i, Object obj, Object obj2) {
        // Dispatch on i - 1: 0 returns byte 1, 2 the zzO result, 3 a fresh message, 4 a new
        // builder, 5 the shared default, and anything else null, so i = 6 yields DEFAULT_INSTANCE.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new ClockMessage();
            }
            if (ordinal == 4) {
                return new ClockMessageBuilder(null);
            }
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objArr = {"", "", ""};
        return zzbel.zzO(DEFAULT_INSTANCE, "", objArr);
    }
}
