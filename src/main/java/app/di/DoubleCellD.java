package app.di;

/** Field cell for DoubleCellD. */
public class DoubleCellD {

    /** Field value. */
    public static double value;
}
