package app.di;

/**
 * Static state of a two-word generator with a cached value.
 */
public class SeedLockHolder {

    private static long seedHigh;
    private static long seedLow;
    /**
     * Starts at 2. Both seeds are set in the static block when the class loads.
     */
    private static long cachedValue = 2L;
    private static volatile boolean initialized = false;
    private static final Object lock = new Object();

    static {
        seedHigh = 3945883561356591131L;
        seedLow = 54071139440491089L;
    }

}
