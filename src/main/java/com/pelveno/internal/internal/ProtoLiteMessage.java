/*
 * Defines a message class with one shared default instance, which is created and registered
 * through zzbel.zzR when the class loads. Runtime requests come in through zzb as an operation
 * number, and each returns the default instance, a fresh instance, a builder, a fixed byte or the
 * message-info object from zzO.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbvv;

public final class ProtoLiteMessage extends zzbel implements zzbft {
    static final ProtoLiteMessage DEFAULT_INSTANCE;
    private int zzd;
    private zzbvv zze;
    private int zzg;
    private boolean zzh;
    private int zzi;
    private String zzf;

    static {
        ProtoLiteMessage dynamicItem = new ProtoLiteMessage();
        DEFAULT_INSTANCE = dynamicItem;

        // Registration happens during class initialization, so DEFAULT_INSTANCE is set before any
        // zzb call can return it.
        zzbel.zzR(ProtoLiteMessage.class, dynamicItem);
    }

    private ProtoLiteMessage() {
        // zzf starts as an empty string rather than null.
        this.zzf = "";
    }

    // Dispatches the lite runtime's method ordinal (offset by one).
    @Override
    protected final Object zzb(int operationType, Object first, Object second) {
        // Subtracting one shifts the cases: operationType 1 returns the byte 1, 3 returns zzO's
        // info, 4 a new message, 5 a new builder, and 6 the default instance. A value of 2, or any
        // other value, returns null.
        switch (operationType - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ProtoLiteEnumVerifier.INSTANCE};
                return zzbel.zzO(DEFAULT_INSTANCE,
                        "", objects);
            case 3:
                return new ProtoLiteMessage();
            case 4:
                return new ProtoLiteMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
