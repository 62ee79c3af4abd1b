/*
 * Message type for the zzbel runtime holding a label, a flag and two nested values. Its default
 * instance is created and registered with zzbel.zzR during class initialisation, and zzb serves
 * the runtime's numbered requests.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzagp;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzlv;

public final class TextMessage extends zzbel implements zzbft {
    private int bitField;
    private String label;
    private boolean enabled;
    private zzlv header;
    private zzagp payload;

    private byte memoizedIsInitialized = 2;

    private TextMessage() {
        // The label starts non-null; the other fields keep their Java defaults.
        label = "";
    }

    static final TextMessage DEFAULT_INSTANCE;

    static {
        TextMessage msg = new TextMessage();
        DEFAULT_INSTANCE = msg;
        zzbel.zzR(TextMessage.class, msg);
    }

    // Dispatches the protobuf runtime's method codes.
    @Override
    protected final Object zzb(int op, Object arg0, Object arg1) {
        // op 1 returns the init flag, 3 the schema, 4 a new message, 5 a new builder and 6 the
        // default instance; op 2 and any other code set the flag from whether arg0 is null.
        switch (op - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return zzbel.zzO(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "", "", "", "", "",
                        }
                );
            case 3:
                return new TextMessage();
            case 4:
                TextMessageBuilder builder = new TextMessageBuilder(null);
                return builder;
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
