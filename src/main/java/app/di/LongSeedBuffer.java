package app.di;

/**
 * Static state: a 312-entry buffer, an index, a seed and a counter.
 */
public class LongSeedBuffer {

    private static final int SIZE = 312;
    private static long[] buffer = new long[SIZE];
    /**
     * Starts at 313, past the end of the 312-entry buffer, which starts all zeros.
     */
    private static int index = 313;
    private static long seed = 4427106632907013635L;
    private static long counter = 1L;
    private static volatile boolean initialized = false;
    private static final Object lock = new Object();

}
