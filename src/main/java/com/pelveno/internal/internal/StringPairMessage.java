/*
 * Message class with two string fields that start empty, a presence bit set and a cached
 * initialization flag. It shares one default instance created when the class loads.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class StringPairMessage extends zzeh implements zzfn {

    static final StringPairMessage DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * 2 means not yet computed; zzg replaces it with 0 or 1 and returns it.
     */
    private byte memoizedIsInitialized = 2;
    private String firstValue = "";
    private String secondValue = "";

    static {
        StringPairMessage defaultInstance = new StringPairMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(StringPairMessage.class, defaultInstance);
    }

    private StringPairMessage() {}

    /**
     * @return A default instance of empty message.
     */
    public static StringPairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getFirstValue() {
        return this.firstValue;
    }

    public final String getSecondValue() {
        return this.secondValue;
    }

    @Override
    protected final Object zzg(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke 1 returns the cached flag, 3 the result of zzS over the default instance,
        // 4 a new empty message, 5 a new builder and 6 the default instance.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i == 2) {
                return zzeh.zzS(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            } else if (i == 3) {
                return new StringPairMessage();
            } else {
                if (i == 4) {
                    return new StringPairMessageBuilder(null);
				} else if (i == 5) {
                    return DEFAULT_INSTANCE;
                } else {
                    // Any other value, 2 included, sets the flag from arg0 (0 when null, 1
                    // otherwise) and returns null.
                    this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
