package app.di;

/** Field cell for DoubleCellF. */
public class DoubleCellF {

    /** Field value. */
    public static double value;
}
