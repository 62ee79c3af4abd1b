package app.di;

/** Field cell for DoubleCellC. */
public class DoubleCellC {

    /** Field value. */
    public static double value;
}
