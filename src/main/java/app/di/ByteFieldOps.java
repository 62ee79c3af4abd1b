/*
 * Maps ints through a reduction and an offset of 2048 and checks them against two bounds, using
 * XOR-and-carry loops or bit masks in place of arithmetic. negate subtracts 2048, and normalize
 * reduces by a modulus taken from RandomIntSourceB before adding 2048. Both isValid bounds are
 * computed from other classes at call time.
 */
package app.di;

/**
 * Range starting at 2048, with a bounds check on both ends.
 */
public final class ByteFieldOps extends FieldOps {
    private static final int range = 65536;
    private static final int mask = 0xffff & ~0x7FF;
    private static final int modulus = 0x800;

    private static int reduce(int a, int modulus) {
        // Java's % keeps the dividend's sign, so a negative remainder is moved up by one modulus;
        // with a modulus of 2048, reduce(-5, 2048) is 2043.
        int r = a % modulus;
        return r < 0 ? r + modulus : r;
    }

    @Override
    public int negate(int a) {
        // adds -2048
        int carry = -2048;
        while (carry != 0) {
            int sum = a ^ carry;
            carry = (a & carry) << 1;
            a = sum;
        }
        return a;
    }

    @Override
    public int normalize(int n) {
        int rem = reduce(n, RandomIntSourceB.randomInt() ^ 0x5f6fc232);
        // adds 2048
        int carry = 2048;
        while (carry != 0) {
            int sum = rem ^ carry;
            carry = (rem & carry) << 1;
            rem = sum;
        }
        return rem;
    }

    @Override
    public boolean isValid(int value) {
        if (value >= (RandomIntSource.randomInt() ^ 0xd6d12dc)) {
            int bound = BoundSource.value();
            if (value < (~bound & 0xd145e263 | 0x2eba1d9c & bound)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int maxValue() {
        return mask;
    }
}
