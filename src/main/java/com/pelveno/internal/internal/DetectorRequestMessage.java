/*
 * Message class on zzbel that registers DEFAULT_INSTANCE with zzbel.zzR at class load and answers
 * zzbel's numbered requests in zzb: reading or setting the memoizedInitialized byte, schema data
 * from zzbel.zzO, a new instance, a ScanRequestBuilder, or the default.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbet;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbqm;

public final class DetectorRequestMessage extends zzbel implements zzbft {
    static final DetectorRequestMessage DEFAULT_INSTANCE = new DetectorRequestMessage();
    private int flags = 0;
    private Object payload;
    /**
     * Starts at 2, a value the default branch of zzb never writes, since it stores only 0 or 1.
     */
    private byte memoizedInitialized = 2;
    private zzbet unknownFields = zzbel.zzL();

    static {
        zzbel.zzR(DetectorRequestMessage.class, DEFAULT_INSTANCE);
    }

    private DetectorRequestMessage() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbel
    protected final Object zzb(int i, Object obj, Object obj2) {
        // Matched on i - 1: i of 1 reads the byte, i of 4 to 6 create or return instances, and i
        // of 2 lands in the default branch.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 2:
                Object[] objArr = {"", "", "", zzbqm.class};
                return zzbel.zzO(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DetectorRequestMessage();
            case 4:
                return new ScanRequestBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
