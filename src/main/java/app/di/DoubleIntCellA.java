package app.di;

/** Field cell for DoubleIntCellA. */
public class DoubleIntCellA {

    /** Field count. */
    public static int count;

    /** Field ratio. */
    public static double ratio;
}
