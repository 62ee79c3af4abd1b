/*
 * Message class on zzeh holding two int fields; it registers DEFAULT_INSTANCE through zzeh.zzV at
 * class load and serves zzeh's numbered requests in zzg.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class LiteDetectorOptions extends zzeh implements zzfn {
    static final LiteDetectorOptions DEFAULT_INSTANCE = new LiteDetectorOptions();
    private int count;
    private int flags;
    private zzdf unknownFields = zzdf.zzb;

    static {
        zzeh.zzV(LiteDetectorOptions.class, DEFAULT_INSTANCE);
    }

    private LiteDetectorOptions() {
    }

    @Override  // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    protected final Object zzg(int i, Object obj, Object obj2) {
        // Matched on i - 1: i of 1 always reports byte 1, i of 3 builds schema data with zzeh.zzS,
        // i of 4 to 6 give a new instance, a DetectorOptionsBuilder or DEFAULT_INSTANCE, and any
        // other value returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new LiteDetectorOptions();
            case 4:
                return new DetectorOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
