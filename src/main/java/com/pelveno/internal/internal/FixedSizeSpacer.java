/*
 * Placeable of a fixed size that places nothing and answers Integer.MIN_VALUE for every alignment
 * line.
 */
package com.pelveno.internal.internal;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

final class FixedSizeSpacer extends Placeable {


    /**
     * Masking stops a negative height from spilling into the width half; for example, 3 by 2 packs
     * to 0x0000000300000002.
     */
    public FixedSizeSpacer(int width, int height) {
        // Width goes into the high and height into the low 32 bits.
        d1(IntSize.of((((long) width & 4294967295L) << 32) | ((long) height & 4294967295L)));
    }

    @Override
    protected void c1(
        long position,
        float zIndex,
        Function1 layerBlock
    ) {
    }

    @Override
    public int M(AlignmentLine alignmentLine) {
        return Integer.MIN_VALUE;
    }
}
