package app.di;

/** Field cell for IntCellG. */
public class IntCellG {

    /** Field value. */
    public static int value;
}
