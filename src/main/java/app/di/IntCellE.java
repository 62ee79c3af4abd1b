package app.di;

/** Field cell for IntCellE. */
public class IntCellE {

    /** Field value. */
    public static int value;
}
