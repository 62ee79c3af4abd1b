package app.di;

/** Field cell for DoubleCellB. */
public class DoubleCellB {

    /** Field value. */
    public static double value;
}
