/*
 * Message type with one shared default instance, created and registered through zzeh.zzV at class
 * load; zzg answers numbered requests with a byte, a zzS result, new instances, a builder or the
 * default instance.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeOptions extends zzeh implements zzfn {
    static final BarcodeOptions DEFAULT_INSTANCE;
    private zzeo unknownFields = zzeh.zzP();

    private BarcodeOptions() {
    }

    @Override
    protected final Object zzg(int i, Object arg0, Object arg1) {
        // The switch is on i - 1, so i = 1 returns byte 1, i = 3 the zzS result, i = 4 a new
        // instance, i = 5 a builder, i = 6 the default, and i = 2 or others null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzeh.zzS(DEFAULT_INSTANCE, "", new Object[]{"", BarcodeOptionEntry.class});
            case 3:
                return new BarcodeOptions();
            case 4:
                return new BarcodeOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Registers the default instance with zzeh.zzV so it is in place before any other use of
        // the class.
        BarcodeOptions barcodeOptions = new BarcodeOptions();
        DEFAULT_INSTANCE = barcodeOptions;
        zzeh.zzV(BarcodeOptions.class, barcodeOptions);
    }
}
