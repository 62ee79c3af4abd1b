package app.di;

/**
 * Operations on three integer ranges.
 */
public abstract class FieldOps {

    /**
     * Three shared instances, created when FieldOps loads. This also loads each subclass.
     */
    public static final FieldOps binaryOps = new BinaryFieldOps();
    public static final FieldOps primeOps = new PrimeFieldOps();
    public static final FieldOps byteOps = new ByteFieldOps();

    public abstract int negate(int a);

    public abstract int normalize(int value);

    /**
     * Checks whether a value lies in this range.
     */
    public abstract boolean isValid(int value);

    public abstract int maxValue();
}
