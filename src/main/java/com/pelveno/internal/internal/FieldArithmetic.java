/*
 * Keeps 256-bit values, stored as eight little-endian 32-bit int limbs, within a bound using
 * conditional corrections. A carry out of the top limb, or a value the top-limb filter and a full
 * compare find at or above the bound, triggers addPrimeOnce. A borrow from subtraction triggers
 * subtractPrimeOnce. Products and squares go into a sixteen-limb buffer that reduce folds back to
 * eight limbs, and reduceCarry folds the leftover carry using the same limb pattern. Random values
 * come from rejection sampling.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class FieldArithmetic {
    static final int[] EMPTY = {};
    private static final int[] EMPTY_WIDE = {};

    public static void add(int[] x, int[] y, int[] z) {
        // The top-limb test is a cheap filter: z[7] >>> 1 reaches Integer.MAX_VALUE only when z[7]
        // is 0xFFFFFFFE or 0xFFFFFFFF. So the full gte compare runs only in those two cases.
        if (Uint256Math.add(x, y, z) != 0 || z[7] >>> 1 >= Integer.MAX_VALUE && Uint256Math.gte(z, EMPTY)) {
            addPrimeOnce(z);
        }
    }

    public static void square(int[] x, int[] y) {
        // Adds one to x, writing the result into y over eight limbs, then applies the same
        // carry-or-bound correction as add.
        if (UintMath.increment(8, x, y) != 0 || y[7] >>> 1 >= Integer.MAX_VALUE && Uint256Math.gte(y, EMPTY)) {
            addPrimeOnce(y);
        }
    }

    /**
     * Adds 2^224 + 2^96 - 2^64 + 1 in place: +1 at limbs 0, 3 and 7, and -1 at limb 2. Any carry
     * out of limb 7 is dropped, so the result equals z minus (2^256 minus that constant), modulo
     * 2^256.
     */
    private static void addPrimeOnce(int[] z) {
        long t = ((z[0] & 0xFFFFFFFFL) + 1L);
        z[0] = (int) t;
        t >>= 32;

        // Limbs 1 and 4 to 6 only ever receive a carry, so they are touched only when a carry is
        // pending.
        if (t != 0) {
            t += ((z[1] & 0xFFFFFFFFL));
            z[1] = (int) t;
            t >>= 32;
        }
        // t is signed, so after the -1 on limb 2 the arithmetic shift passes a borrow upward as
        // -1.
        t += (((z[2] & 0xFFFFFFFFL) - 1L));
        z[2] = (int) t;
        t >>= 32;
        t += (((z[3] & 0xFFFFFFFFL) + 1L));
        z[3] = (int) t;
        t >>= 32;

        if (t != 0) {
            t += ((z[4] & 0xFFFFFFFFL));
            z[4] = (int) t;
            t >>= 32;
            t += ((z[5] & 0xFFFFFFFFL));
            z[5] = (int) t;
            t >>= 32;
            t += ((z[6] & 0xFFFFFFFFL));
            z[6] = (int) t;
            t >>= 32;
        }
        t += (((z[7] & 0xFFFFFFFFL) + 1L));
        z[7] = (int) t;
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] z = Uint256Math.fromBigInteger(x);
        // A converted value at or above the bound is corrected once through
        // Uint256Math.subtractFrom.
        if (z[7] >>> 1 >= Integer.MAX_VALUE && Uint256Math.gte(z, EMPTY)) {
            Uint256Math.subtractFrom(EMPTY, z);
        }
        return z;
    }

    public static void invertByPower(int[] x, int[] z) {
        int[] y = EMPTY;
        ModMath.invert(y, x, z);
    }

    public static int isZero(int[] x) {
        int d = 0;
        for (int i = 0; i < 8; ++i) {
            d |= x[i];
        }
        // This step makes d nonnegative while keeping it nonzero exactly when any limb was set.
        // Then (d - 1) >> 31 returns -1 for an all-zero x and 0 otherwise, with no branch.
        d = (d >>> 1) | (d & 1);
        return (d - 1) >> 31;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = Uint256Math.createWide();
        Uint256Math.multiply(x, y, tt);
        reduce(tt, z);
    }

    public static void multiplyWide(int[] x, int[] y, int[] z) {
        // Accumulates x times y into the sixteen-limb z. It corrects once against EMPTY_WIDE when
        // there is a carry out, or when the top limb passes the same 0xFFFFFFFE filter and the
        // full compare.
        if (Uint256Math.multiplyAddTo(x, y, z) != 0 || z[15] >>> 1 >= Integer.MAX_VALUE && UintMath.gte(16, z, EMPTY_WIDE)) {
            UintMath.subtractFrom(16, EMPTY_WIDE, z);
        }
    }

    public static void invert(int[] x, int[] z) {
        // A zero x takes a separate branch from every other x; both branches write z through
        // Uint256Math.subtract.
        if (isZero(x) != 0) {
            int[] y = EMPTY;
            Uint256Math.subtract(y, y, z);
        } else {
            Uint256Math.subtract(EMPTY, x, z);
        }
    }

    public static void randomize(SecureRandom random, int[] z) {
        byte[] tmp = new byte[32];
        // Rejection sampling fills the eight limbs from 32 random bytes read little-endian. It
        // retries until UintMath.lessThan reports z below the bound, so the number of rounds is
        // random.
        do {
            random.nextBytes(tmp);
            ByteUtil.littleEndianToInts(tmp, 0, z, 0, 8);
        } while (UintMath.lessThan(8, z, EMPTY) == 0);
    }

    public static void randomNonZero(SecureRandom random, int[] z) {
        do {
            // Also rejects zero, repeating randomize until isZero reports a nonzero value.
            randomize(random, z);
        } while (isZero(z) != 0);
    }

    // Folds the upper eight limbs of a 512-bit product back into eight limbs.
    public static void reduce(int[] xx, int[] z) {
        // Each upper limb is widened as unsigned. The shared sums n1 to n5 are computed once and
        // reused across several output columns.
        long xx08 = xx[8] & 0xFFFFFFFFL;
        long xx09 = xx[9] & 0xFFFFFFFFL;
        long xx10 = xx[10] & 0xFFFFFFFFL;
        long xx11 = xx[11] & 0xFFFFFFFFL;
        long xx12 = xx[12] & 0xFFFFFFFFL;
        long xx13 = xx[13] & 0xFFFFFFFFL;
        long xx14 = xx[14] & 0xFFFFFFFFL;
        long xx15 = xx[15] & 0xFFFFFFFFL;
        long n1 = xx10 + xx11;
        long n2 = xx13 + xx14;
        long n3 = n2 + (xx15 << 1);
        long n4 = xx08 + xx09 + n2;
        long n5 = n1 + (xx12 + xx15) + n4;
        // cc is a signed running carry: a column that subtracts terms can go negative, and the
        // arithmetic >>= 32 carries that into the next column as a negative value.
        long cc = n5 + (xx[0] & 0xFFFFFFFFL) + xx13 + xx14 + xx15;
        z[0] = (int) cc;
        cc >>= 32;

        cc += n5 + (xx[1] & 0xFFFFFFFFL) - xx08 + xx14 + xx15;
        z[1] = (int) cc;
        cc >>= 32;

        cc += (xx[2] & 0xFFFFFFFFL) - n4;
        z[2] = (int) cc;
        cc >>= 32;

        cc += n5 + (xx[3] & 0xFFFFFFFFL) - xx09 - xx10 + xx13;
        z[3] = (int) cc;
        cc >>= 32;

        cc += n5 + (xx[4] & 0xFFFFFFFFL) - n1 - xx08 + xx14;
        z[4] = (int) cc;
        cc >>= 32;

        cc += n3 + (xx[5] & 0xFFFFFFFFL) + xx10;
        z[5] = (int) cc;
        cc >>= 32;

        cc += xx11 + xx14 + xx15 + (xx[6] & 0xFFFFFFFFL);
        z[6] = (int) cc;
        cc >>= 32;

        cc += n5 + n3 + (xx[7] & 0xFFFFFFFFL) + xx12;
        z[7] = (int) cc;

        // The leftover carry above limb 7 is folded back in by reduceCarry.
        reduceCarry((int) (cc >> 32), z);
    }

    /**
     * Adds c times the addPrimeOnce pattern (c at limbs 0, 3 and 7, minus c at limb 2), reading c
     * as unsigned through the mask. A c of 0 skips that step and goes straight to the final range
     * check.
     */
    public static void reduceCarry(int c, int[] z) {
        long cc = 0L;

        if (c != 0) {
            long c_64 = c & 0xFFFFFFFFL;

            cc += (z[0] & 0xFFFFFFFFL) + c_64;
            z[0] = (int) cc;
            cc >>= 32;

            if (cc != 0) {
                cc += (z[1] & 0xFFFFFFFFL);
                z[1] = (int) cc;
                cc >>= 32;
            }
            cc += (z[2] & 0xFFFFFFFFL) - c_64;
            z[2] = (int) cc;
            cc >>= 32;
            cc += (z[3] & 0xFFFFFFFFL) + c_64;
            z[3] = (int) cc;
            cc >>= 32;

            if (cc != 0) {
                cc += (z[4] & 0xFFFFFFFFL);
                z[4] = (int) cc;
                cc >>= 32;
                cc += (z[5] & 0xFFFFFFFFL);
                z[5] = (int) cc;
                cc >>= 32;
                cc += (z[6] & 0xFFFFFFFFL);
                z[6] = (int) cc;
                cc >>= 32;
            }
            cc += (z[7] & 0xFFFFFFFFL) + c_64;
            z[7] = (int) cc;

            cc >>= 32;
        }
        // cc is nonzero here only when adding c carried out of limb 7. That case, like a value at
        // or above the bound, gets one more addPrimeOnce.
        if (cc != 0 || z[7] >>> 1 >= Integer.MAX_VALUE && Uint256Math.gte(z, EMPTY)) {
            addPrimeOnce(z);
        }
    }

    public static void squareReduced(int[] x, int[] z) {
        int[] tt = Uint256Math.createWide();
        Uint256Math.square(x, tt);
        reduce(tt, z);
    }

    /**
     * The loop squares at least once, so n of 0 or less still gives one round. With n = 3, it
     * squares and reduces, decrements n to 2, repeats, decrements to 1, repeats, and stops at 0:
     * three rounds in all.
     */
    public static void squareN(int[] x, int n, int[] z) {
        int[] tt = Uint256Math.createWide();
        Uint256Math.square(x, tt);
        while (true)
        {
            reduce(tt, z);
            if (--n <= 0)
            {
                break;
            }

            Uint256Math.square(z, tt);
        }
    }

    /**
     * Mirrors addPrimeOnce: -1 at limbs 0, 3 and 7 and +1 at limb 2, with the borrow out of limb 7
     * dropped.
     */
    private static void subtractPrimeOnce(int[] z) {
        long cc = (z[0] & 0xFFFFFFFFL) - 1L;
        z[0] = (int) cc;
        cc >>= 32;
        if (cc != 0) {
            cc += (z[1] & 0xFFFFFFFFL);
            z[1] = (int) cc;
            cc >>= 32;
        }

        cc += (z[2] & 0xFFFFFFFFL) + 1L;
        z[2] = (int) cc;
        cc >>= 32;
        cc += (z[3] & 0xFFFFFFFFL) - 1L;
        z[3] = (int) cc;
        cc >>= 32;

        if (cc != 0) {
            cc += (z[4] & 0xFFFFFFFFL);
            z[4] = (int) cc;
            cc >>= 32;
            cc += (z[5] & 0xFFFFFFFFL);
            z[5] = (int) cc;
            cc >>= 32;
            cc += (z[6] & 0xFFFFFFFFL);
            z[6] = (int) cc;
            cc >>= 32;
        }
        cc += (z[7] & 0xFFFFFFFFL) - 1L;
        z[7] = (int) cc;
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        int c = Uint256Math.subtract(x, y, z);
        // A nonzero c means the subtraction borrowed and wrapped around 2^256, so the result is
        // corrected once.
        if (c != 0) {
            subtractPrimeOnce(z);
        }
    }

    public static void negate(int[] x, int[] z) {
        // Shifts x up one bit across eight limbs into z, shifting in 0. A bit leaving the top, or
        // a value at or above the bound, triggers addPrimeOnce.
        if (UintMath.shiftUpBit(8, x, 0, z) != 0 || z[7] >>> 1 >= Integer.MAX_VALUE && Uint256Math.gte(z, EMPTY)) {
            addPrimeOnce(z);
        }
    }
}
