package app.di;

/** Field cell for DoubleCellE. */
public class DoubleCellE {

    /** Field value. */
    public static double value;
}
