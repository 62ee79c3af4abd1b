/*
 * Puts an int in the high 32 bits of a long, with the low 32 bits zero, and reads it back from
 * those high bits.
 */
package com.pelveno.internal.internal;

public abstract class IntLongCodec {

    public static final long packIntToHigh(int intValue) {
        long unsigned = 0L & 0xFFFFFFFFL;
        long packed = ((long) intValue << 32) | unsigned;
        return PackedIntPair.fromBits(packed);
    }

    public static final int extractHigh(long longValue) {
        // The arithmetic shift keeps the sign, so a long whose high word is all ones gives -1.
        return (int) (longValue >> 32);
    }

}
