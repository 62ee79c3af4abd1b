/*
 * Message type for the zzbel runtime with three sub-message fields whose setters record presence
 * in bitField. A single default instance is built in the static block and registered with
 * zzbel.zzR. zzb answers the runtime's numbered requests: initialization state, schema, new
 * instance, new builder or default instance.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;

public final class ProtoMessageWithParts extends zzbel implements zzbft {
    /**
     * Presence bits: 1 for config, 4 for detail, 8 for settings.
     */
    int bitField;
    private int mode;
    DetailMessage detail;
    SettingsMessage settings;
    ConfigMessage config;
    private Object stringValue;
    private StateMessage state;
    private int count;
    private boolean flag;
    /**
     * Starts at 2; zzb's default branch sets it to 0 when arg0 is null and to 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;

    private ProtoMessageWithParts() {
        mode = 0;
    }

    static final ProtoMessageWithParts DEFAULT_INSTANCE;

    static {
        ProtoMessageWithParts msg = new ProtoMessageWithParts();
        DEFAULT_INSTANCE = msg;
        zzbel.zzR(ProtoMessageWithParts.class, msg);
    }

    public static ProtoMessageWithPartsBuilder newBuilder() {
        return (ProtoMessageWithPartsBuilder) DEFAULT_INSTANCE.zzB();
    }

    static void setSettings(ProtoMessageWithParts message, SettingsMessage value) {
        // Null check
        value.getClass();
        message.settings = value;
        message.bitField |= 8;
    }

    static void setConfig(ProtoMessageWithParts message, ConfigMessage value) {
        value.getClass();
        message.config = value;
        message.bitField |= 1;
    }

    static void setDetail(ProtoMessageWithParts message, DetailMessage value) {
        value.getClass();
        message.detail = value;
        message.bitField |= 4;
    }

    // Dispatches the protobuf runtime's method codes.
    @Override
    protected final Object zzb(int op, Object arg0, Object arg1) {
        // Codes are shifted down by one: op 1 reads the flag, 3 gives the schema, 4 a new message,
        // 5 a new builder and 6 the default instance, while op 2 and any other code set the flag.
        switch (op - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return zzbel.zzO(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "", "", "", "", "", "", "", "", "",
                        }
                );
            case 3:
                return new ProtoMessageWithParts();
            case 4:
                ProtoMessageWithPartsBuilder builder = new ProtoMessageWithPartsBuilder(null);
                return builder;
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
