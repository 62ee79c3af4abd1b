/*
 * Produces one int by running a sixteen-slot shift-and-XOR mixer ten times and caching the last
 * result. nextSeed guards the work with double-checked locking on a volatile flag, and the catch
 * path performs the ten rounds through mixState. The flag is set after either path, so later calls
 * only truncate the cached long to int. mixState reads and writes the sixteen seeds through
 * readSeed and writeSeed, indexed by a cursor that wraps from 15 to 0.
 */
package app.di;

/**
 * Lazily computes an int by mixing sixteen long seeds.
 */
public class SeedSource {

    private static long seedA = 7371919627084452821L;
    private static long seedB = 8353052448302971472L;
    private static long seedC = 947438503456833229L;
    private static long seedD = 7753546557525857313L;
    private static long seedE = 7364259046687490462L;
    private static long seedF = 8302459048287120484L;
    private static long seedG = 961694589546077754L;
    private static long seedH = 3257768256130292689L;
    private static long seedI = 7362154963527976722L;
    private static long seedJ = 2801932516743341795L;
    private static long seedK = 6774529597731448752L;
    private static long seedL = 8397021836355559803L;
    private static long seedM = 5872079282955572466L;
    private static long seedN = 1146224525331891102L;
    private static long seedO = 6398362861524111069L;
    private static long seedP = 6924614831705008652L;
    /**
     * Cursor into the sixteen seeds; it starts at 0 and stays within 0..15 through the wrap in
     * mixState.
     */
    private static int index;
    /**
     * Holds the last mixState result, which nextSeed returns truncated to int.
     */
    private static long cache = 16L;
    private static volatile boolean initialized;
    private static final Object lock = new Object();

    public static int nextSeed() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    try {
                        // always throws NumberFormatException
                        Float.parseFloat("");
                        cache = 1L;
                    } catch (Exception e) {
                        long round = 42L;
                        while (round < 52L) {
                            // Only the tenth round's result stays in cache, since each earlier one
                            // is overwritten.
                            cache = mixState();
                            // adds 1 to round
                            long carry = 1L;
                            while (carry != 0L) {
                                long sum = round ^ carry;
                                carry = (round & carry) << 1;
                                round = sum;
                            }
                        }
                    }
                    // Set outside the try/catch, so initialization is marked done whichever branch
                    // ran.
                    initialized = true;
                }
            }
        }
        return (int) cache;
    }

    private static long mixState() {
        long current = readSeed(index);
        int i = index;
        // advances index to (index + 1) & 15
        long next = readSeed(index = i + 16 - (i + 1 | 0xf));
        long spread = next ^ next << 31;
        int target = index;
        // mixed is current ^ spread, and folded on the next line is mixed ^ (spread >> 11), both
        // written with AND, OR and NOT.
        long mixed = ~current & spread | ~spread & current;
        long shifted = spread >> 11;
        long folded = shifted & ~mixed | ~shifted & mixed;
        long high = current >> 30;
        // Writes folded ^ (current >> 30) into the slot just advanced to. The slot read as current
        // is left unchanged, and the next call reads this new value as its current.
        writeSeed(target, (~folded | ~high) & (folded | high));
        String s = String.valueOf(current);
        if (lock.getClass() == SeedSource.class) {
            return 59835399333L;
        }
        long count;
        long factor;
        // The result is count * factor, wrapping on long overflow. count is the byte length of
        // current's decimal text when getBytes accepts the charset name; otherwise it is the seed
        // just written.
        try {
            count = s.getBytes(" ").length;
            factor = 9513571251110L;
        } catch (Exception e) {
            count = readSeed(index);
            factor = 1181783497276652981L;
        }
        return count * factor;
    }

    private static long readSeed(int i) {
        // Indices 0..15 map to seedA..seedP in order, and any other index reads 0.
        switch (i) {
            case 0:
                return seedA;
            case 1:
                return seedB;
            case 2:
                return seedC;
            case 3:
                return seedD;
            case 4:
                return seedE;
            case 5:
                return seedF;
            case 6:
                return seedG;
            case 7:
                return seedH;
            case 8:
                return seedI;
            case 9:
                return seedJ;
            case 10:
                return seedK;
            case 11:
                return seedL;
            case 12:
                return seedM;
            case 13:
                return seedN;
            case 14:
                return seedO;
            case 15:
                return seedP;
            default:
                return 0L;
        }
    }

    private static void writeSeed(int i, long value) {
        // Uses the same mapping as readSeed; an index outside 0..15 writes nothing.
        switch (i) {
            case 0:
                seedA = value;
                return;
            case 1:
                seedB = value;
                return;
            case 2:
                seedC = value;
                return;
            case 3:
                seedD = value;
                return;
            case 4:
                seedE = value;
                return;
            case 5:
                seedF = value;
                return;
            case 6:
                seedG = value;
                return;
            case 7:
                seedH = value;
                return;
            case 8:
                seedI = value;
                return;
            case 9:
                seedJ = value;
                return;
            case 10:
                seedK = value;
                return;
            case 11:
                seedL = value;
                return;
            case 12:
                seedM = value;
                return;
            case 13:
                seedN = value;
                return;
            case 14:
                seedO = value;
                return;
            case 15:
                seedP = value;
                return;
            default:
                return;
        }
    }
}
