package app.di;

/** Field cell for DoubleIntCellB. */
public class DoubleIntCellB {

    /** Field count. */
    public static int count;

    /** Field ratio. */
    public static double ratio;
}
