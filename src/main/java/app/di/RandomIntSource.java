/*
 * Produces one int from a 128-bit state held in two longs, computed on first use and then cached.
 * randomInt uses double-checked locking on a volatile flag. The first caller enters the try, whose
 * array read fails, and the catch advances the state ten times through nextState, keeping the last
 * output. Later calls return the cached long truncated to int.
 */
package app.di;

/**
 * Lazily computes an int from a two-word generator state.
 */
public class RandomIntSource {

    private static long stateLow;
    private static long stateHigh;
    private static long cachedValue = 2L;
    private static volatile boolean initialized = false;
    private static final Object lock = new Object();

    static {
        stateLow = 6423437459648717552L;
        stateHigh = 7898827634140193935L;
    }

    public static int randomInt() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    try {
                        // always throws ArrayIndexOutOfBoundsException
                        int probe = (new int[4])[8];
                        cachedValue = (int) Math.random();
                    } catch (Exception e) {
                        long round = 0L;
                        while (round < 10L) {
                            cachedValue = nextState();
                            // adds 1 to round
                            long carry = 1L;
                            while (carry != 0L) {
                                long sum = round ^ carry;
                                carry = (round & carry) << 1;
                                round = sum;
                            }
                        }
                        initialized = true;
                    }
                }
            }
        }
        return (int) cachedValue;
    }

    private static long nextState() {
        long s0 = stateHigh;
        long s1 = stateLow;
        // (s0 & s1) + (s0 | s1) equals s0 + s1, and that sum is the value returned.
        long sum = (s0 & s1) + (s0 | s1);
        long notS0 = ~s0;
        long xored = ~s1 & s0 | notS0 & s1;
        long rotated = rotateBits(s0, 55);
        long notXored = ~xored;
        // mixed is rotated ^ xored, written with AND, OR and NOT; xored above is likewise s0 ^ s1.
        long mixed = (~rotated | notXored) & (rotated | xored);
        long shifted = xored << 14;
        // stateHigh becomes mixed ^ shifted. Both halves are rewritten before the return, so each
        // call advances the state and a second call yields a different value.
        stateHigh = ~mixed & shifted | ~shifted & mixed;
        stateLow = rotateBits(xored, 36);
        if (RandomIntSource.class.isInterface()) {
            return (s0 | xored) & (notS0 | notXored);
        }
        return sum;
    }

    // (value >> (64 - bits)) | (value << bits), with an arithmetic right shift
    private static long rotateBits(long value, int bits) {
        return -1L - (-1L - (value >> 64 - bits) & -1L - (value << bits));
    }
}
