package app.di;

/** Field cell for DoubleCellH. */
public class DoubleCellH {

    /** Field value. */
    public static double value;
}
