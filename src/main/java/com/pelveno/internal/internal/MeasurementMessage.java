/*
 * Message type with two ints tracked by a presence bitmask and two float lists, filled through
 * static access methods and built through a builder obtained from the shared default instance.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzem;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class MeasurementMessage extends zzeh implements zzfn {

    static final MeasurementMessage DEFAULT_INSTANCE = new MeasurementMessage();
    /**
     * Bitmask of set int fields: bit 1 marks zzg and bit 2 marks zzh, so setting both gives 3.
     */
    int zzd;
    int zzg;
    int zzh;
    private int zzi;
    private int zzj;
    zzem zze;
    zzem zzf;

    static {
        zzeh.zzV(MeasurementMessage.class, DEFAULT_INSTANCE);
    }

    private MeasurementMessage() {
        // Both lists start from zzM(), so they are never null when the append helpers read them.
        this.zze = zzeh.zzM();
        this.zzf = zzeh.zzM();
    }

    public static MeasurementMessageBuilder newBuilder() {
        // The zzG result is cast to the builder type, so any other type fails with
        // ClassCastException.
        return (MeasurementMessageBuilder) DEFAULT_INSTANCE.zzG();
    }

    static void access$3800(MeasurementMessage message, int value) {
        message.zzd |= 2;
        message.zzh = value;
    }

    // Copies the list first when it is immutable, then appends.
    static void access$3900(MeasurementMessage message, float value) {
        zzem list = message.zze;
        if (!list.zzc()) {
            message.zze = zzeh.zzN(list);
        }
        message.zze.zzh(value);
    }

    static void access$4000(MeasurementMessage message, float value) {
        // The same copy-before-append step as the zze helper, applied to zzf.
        zzem list = message.zzf;
        if (!list.zzc()) {
            message.zzf = zzeh.zzN(list);
        }
        message.zzf.zzh(value);
    }

    static void access$4100(MeasurementMessage message, int value) {
        message.zzd |= 1;
        message.zzg = value;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    protected final Object zzg(int i, Object obj, Object obj2) {
        // With i - 1 as the ordinal, 0 returns byte 1, 2 the zzS result, 3 a new message, 4 a new
        // builder, 5 the default, and anything else null, so i = 5 returns a
        // MeasurementMessageBuilder.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new MeasurementMessage();
            }
            if (ordinal == 4) {
                return new MeasurementMessageBuilder(null);
            }
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objArr = {"", "", "", "", "", "", ""};
        return zzeh.zzS(DEFAULT_INSTANCE, "", objArr);
    }
}
