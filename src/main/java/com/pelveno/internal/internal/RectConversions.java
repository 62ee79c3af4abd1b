/*
 * Converts between packed offset and size longs, float rectangles and int rectangles.
 */
package com.pelveno.internal.internal;

public abstract class RectConversions {
    /**
     * Width sits in the high 32 bits of packedSize and height in the low 32, so (10L << 32) | 20
     * adds 10 to x and 20 to y.
     */
    public static final IntRect fromPackedOffsetSize(long packedOffset, long packedSize) {
        return new IntRect(PackedPoint.getX(packedOffset), PackedPoint.getY(packedOffset),
                PackedPoint.getX(packedOffset) + (int) (packedSize >> 32),
                PackedPoint.getY(packedOffset) + (int) (packedSize & 0xffffffffL));
    }

    /**
     * Each edge rounds on its own with Math.round, so 2.5 becomes 3 and -2.5 becomes -2.
     */
    public static final IntRect roundToIntRect(FloatRect floatRect) {
        return new IntRect(Math.round(floatRect.getLeft()), Math.round(floatRect.getTop()), Math.round(floatRect.getRight()), Math.round(floatRect.getBottom()));
    }

    public static final FloatRect toFloatRect(IntRect rect) {
        return new FloatRect(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
    }
}
