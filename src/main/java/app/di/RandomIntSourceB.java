/*
 * Produces one int from a single 64-bit counter, computed once and cached behind double-checked
 * locking. On the first call, the catch runs nextState ten times, for round 862 through 871, and
 * keeps the last output. Later calls reuse that output truncated to int.
 */
package app.di;

/**
 * Lazily computes an int from a single-word generator state.
 */
public class RandomIntSourceB {

    private static long seed;
    private static long cachedValue = 1L;
    private static volatile boolean initialized = false;
    private static final Object lock = new Object();

    static {
        seed = 254232454090950462L;
    }

    public static int randomInt() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    try {
                        // always throws NumberFormatException
                        Integer.parseInt("nonint");
                        cachedValue = 1L;
                    } catch (Exception e) {
                        for (long round = 862L; round < 872L; round = (round | 1L) + (round & 1L)) {
                            cachedValue = nextState();
                        }
                        initialized = true;
                    }
                }
            }
        }
        return (int) cachedValue;
    }

    private static long nextState() {
        long previous = seed;
        // (x & k) + (x | k) equals x + k, so the counter steps by a fixed constant and wraps on
        // overflow.
        long next = (previous & 0x9e3779b97f4a7c15L) + (previous | 0x9e3779b97f4a7c15L);
        seed = next;
        long shifted = next >> 30;
        long z = (~shifted & next | ~next & shifted) * -4658895280553007687L;
        long shifted2 = z >> 27;
        // The pattern (~z | ~s) & (s | z) is z ^ s, so each stage XORs in a right-shifted copy and
        // then multiplies by a constant.
        long z2 = ((~z | ~shifted2) & (shifted2 | z)) * -7723592293110705685L;
        if (RandomIntSourceB.class.isAnonymousClass()) {
            long shifted3 = z2 >> 25;
            return (~z2 | ~shifted3) & (shifted3 | z2);
        }
        return z2 ^ z2 >> 31;
    }
}
