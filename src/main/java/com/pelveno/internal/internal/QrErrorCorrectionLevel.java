/*
 * Maps each error-correction level to a two-bit code. forBits reverses getBits: the table is
 * ordered by code, so M(0), L(1), H(2) and Q(3) round-trip.
 */
package com.pelveno.internal.internal;

public enum QrErrorCorrectionLevel {
    L(1),
    M(0),
    Q(3),
    H(2);

    private static final QrErrorCorrectionLevel[] LEVELS_BY_BITS = {M, L, H, Q};
    private final int bits;

    QrErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public static QrErrorCorrectionLevel forBits(int bits) {
        if (bits >= 0) {
            QrErrorCorrectionLevel[] levels = LEVELS_BY_BITS;
            if (bits < levels.length) {
                return levels[bits];
            }
        }
        // Any code outside 0 to 3 throws IllegalArgumentException.
        throw new IllegalArgumentException();
    }

    public int getBits() {
        return this.bits;
    }
}
