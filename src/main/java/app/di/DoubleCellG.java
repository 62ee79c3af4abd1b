package app.di;

/** Field cell for DoubleCellG. */
public class DoubleCellG {

    /** Field value. */
    public static double value;
}
