/*
 * Function object that wraps each zzvd element in a TransformedText.Element together with one
 * stored Matrix.
 */
package com.pelveno.internal.internal;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;

public final class MatrixTransformer implements zzu {
    public final Matrix matrix;

    public MatrixTransformer(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public final Object zza(Object obj) {
        // The cast throws ClassCastException for any other input type, and the same Matrix
        // reference goes to every element built.
        zzvd element = (zzvd) obj;
        return new TransformedText.Element(element, this.matrix, element.zzb(), element.zza());
    }
}
