/*
 * Maps ints onto 0 or 128..2047 and tests membership in that same set, so normalize and isValid
 * agree, while maxValue depends on RandomIntSource.
 */
package app.di;

/**
 * Range starting at 128 (or 0), below 2048; values wrap modulo 1921.
 */
public final class PrimeFieldOps extends FieldOps {
    private static final int modulus = 1921;
    private static final int limit = 1 << 11;
    private static final int mask = (1 << 7) - 1;

    @Override
    public int negate(int a) {
        // a - 127 for non-zero a
        return a == 0 ? 0 : (a & ~0x7e) + (a | 0xffffff81);
    }

    @Override
    public int normalize(int n) {
        int zero = n % modulus;
        if (zero == 0) return 0;
        // Java's % keeps n's sign, so a negative residue is lifted by 1921. For example, n = -1
        // gives 1920, which is returned as 2047, while n = 5 gives 132.
        if (zero < 0) zero += modulus;
        // zero + 127
        return (zero & mask) + (zero | mask);
    }

    @Override
    public boolean isValid(int value) {
        return value >= 0 && (value <= 0 || value >= (1 << 7)) && value < limit;
    }

    @Override
    public int maxValue() {
        int seed = RandomIntSource.randomInt();
        return ~seed & 0xd6d1d5d | 0xf292e2a2 & seed;
    }
}
