package app.di;

/** Field cell for DoubleIntCellC. */
public class DoubleIntCellC {

    /** Field count. */
    public static int count;

    /** Field ratio. */
    public static double ratio;
}
