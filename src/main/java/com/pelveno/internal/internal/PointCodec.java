package com.pelveno.internal.internal;

public abstract class PointCodec {

    /** Packs the point's x and y float bits into one long. */
    public static final long pointKey(PointSource p) {
        float x = p.getPoint().getX(), y = p.getPoint().getY();
        // x's raw bits fill the high 32 bits; the mask stops a negative y (e.g. -0.0f, bits
        // 0x80000000) from sign-extending over them.
        long packed = (long) Float.floatToRawIntBits(x) << 32
            | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
        return Hashes.of(packed);
    }
}
