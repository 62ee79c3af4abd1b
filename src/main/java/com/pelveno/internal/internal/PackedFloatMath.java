package com.pelveno.internal.internal;

/**
 * Arithmetic operations on float pairs packed into a long, one float per 32-bit half.
 * High word holds the x component, low word holds the y component.
 */
public abstract class PackedFloatMath {

    /**
     * Multiplies component by component, e.g. (2, 3) times (4, 0.5) gives (8, 1.5). Raw bits keep
     * NaN payloads unchanged.
     */
    public static final long multiply(long floatPair1, long floatPair2) {
        float x1 = Float.intBitsToFloat((int)(floatPair1 >> 32));
        float x2 = Float.intBitsToFloat((int)(floatPair2 >> 32));
        float resultX = x1 * x2;
        float y1 = Float.intBitsToFloat((int) floatPair1);
        float y2 = Float.intBitsToFloat((int) floatPair2);
        float resultY = y1 * y2;
        // The y bits are masked so a negative low word cannot sign-extend over the x half.
        return FloatPairCodec.fromBits((long)(Float.floatToRawIntBits(resultX)) << 32 | ((long)Float.floatToRawIntBits(resultY) & 0xFFFFFFFFL));
    }
}
