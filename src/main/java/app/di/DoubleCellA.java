package app.di;

/** Field cell for DoubleCellA. */
public class DoubleCellA {

    /** Field value. */
    public static double value;
}
