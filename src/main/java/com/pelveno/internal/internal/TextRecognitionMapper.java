/*
 * Hands an input, its int argument and the zznw metadata to the wrapped Detector2's createResult,
 * and returns that zztr unchanged.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_text_common.zzes;
import com.google.android.gms.internal.mlkit_vision_text_common.zznw;
import com.google.android.gms.internal.mlkit_vision_text_common.zztr;

public final class TextRecognitionMapper {
    public final Detector2 detector;

    public TextRecognitionMapper(Detector2 detector) {
        this.detector = detector;
    }

    public final zztr convert(Object input, int z, zznw metadata) {
        // An input that is not a zzes throws a ClassCastException before the detector runs.
        return this.detector.createResult((zzes) input, z, metadata);
    }
}
