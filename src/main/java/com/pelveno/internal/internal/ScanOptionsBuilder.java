/*
 * Fluent setters for a ScanOptions held in the inherited zza field, started from
 * ScanOptions.DEFAULT_INSTANCE. Every setter calls zzy first, then writes one field through a
 * ScanOptions access$ method, and returns this so calls chain; new setters should keep that order.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbef;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbft;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbsq;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzhf;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzhg;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zziy;

public final class ScanOptionsBuilder extends zzbef implements zzbft {
    ScanOptionsBuilder(BuilderTag builderTag) {
        super(ScanOptions.DEFAULT_INSTANCE);
    }

    /**
     * Stores the zzhg produced by modelParam.zzv() rather than modelParam itself; the cast throws
     * ClassCastException if zzv returns another type.
     */
    public final ScanOptionsBuilder setModel(zzhf modelParam) {
        zzy();
        ScanOptions.access$4000((ScanOptions) this.zza, (zzhg) modelParam.zzv());
        return this;
    }

    public final ScanOptionsBuilder setFeatureFormat(zziy formatParam) {
        zzy();
        ScanOptions.access$3800((ScanOptions) this.zza, formatParam);
        return this;
    }

    public final ScanOptionsBuilder setImage(zzbsq imageParam) {
        zzy();
        ScanOptions.access$4100((ScanOptions) this.zza, imageParam);
        return this;
    }

    public final ScanOptionsBuilder setEnableFlag(boolean enableFlagParam) {
        zzy();
        ScanOptions.access$3900((ScanOptions) this.zza, enableFlagParam);
        return this;
    }

    /**
     * No range check happens here; the float reaches ScanOptions unchanged, NaN included.
     */
    public final ScanOptionsBuilder setThreshold(float thresholdParam) {
        zzy();
        ScanOptions.access$4400((ScanOptions) this.zza, thresholdParam);
        return this;
    }

    /**
     * Zero or negative counts are not rejected by this builder.
     */
    public final ScanOptionsBuilder setMaxCount(int countParam) {
        zzy();
        ScanOptions.access$4300((ScanOptions) this.zza, countParam);
        return this;
    }

    public final ScanOptionsBuilder setMode(int modeParam) {
        zzy();
        ScanOptions.access$4500((ScanOptions) this.zza, modeParam);
        return this;
    }

    public final ScanOptionsBuilder setActive(boolean activeParam) {
        zzy();
        ScanOptions.access$4200((ScanOptions) this.zza, activeParam);
        return this;
    }
}
