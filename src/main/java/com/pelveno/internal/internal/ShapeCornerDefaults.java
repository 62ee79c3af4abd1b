/*
 * Singleton holding prebuilt BiasAbsoluteAlignment values, created once in the static block. These
 * alignments use absolute left and right, so layout direction does not mirror them. Four accessors
 * expose some of the values.
 */
package com.pelveno.internal.internal;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAbsoluteAlignment;

public final class ShapeCornerDefaults {

    private static final Alignment bottomLeft;
    private static final Alignment bottomRight;
    public static final ShapeCornerDefaults INSTANCE = new ShapeCornerDefaults();
    private static final Alignment.Horizontal negativeOneValue;
    private static final Alignment topLeft;
    private static final Alignment topRight;
    private static final Alignment middleLeft;
    private static final Alignment middleRight;
    private static final Alignment.Horizontal oneValue;

    public final Alignment topRight() {
        return topRight;
    }

    /**
     * Returns the horizontal alignment with bias 1, the right edge.
     */
    public final Alignment.Horizontal negativeOneSize() {
        return oneValue;
    }

    private ShapeCornerDefaults() {
    }

    /**
     * Returns the top-left alignment, with bias -1 on both axes.
     */
    public final Alignment oneSize() {
        return topLeft;
    }

    /**
     * Returns the horizontal alignment with bias -1, the left edge.
     */
    public final Alignment.Horizontal left() {
        return negativeOneValue;
    }

    static {
        topLeft = new BiasAbsoluteAlignment(-1.0F, -1.0F);
        topRight = new BiasAbsoluteAlignment(1.0F, -1.0F);
        middleLeft = new BiasAbsoluteAlignment(-1.0F, 0.0F);
        middleRight = new BiasAbsoluteAlignment(1.0F, 0.0F);
        bottomLeft = new BiasAbsoluteAlignment(-1.0F, 1.0F);
        bottomRight = new BiasAbsoluteAlignment(1.0F, 1.0F);
        negativeOneValue = new BiasAbsoluteAlignment.Horizontal(-1.0F);
        oneValue = new BiasAbsoluteAlignment.Horizontal(1.0F);
    }
}
