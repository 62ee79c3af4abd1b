package app.di;

/** Field cell for IntCellB. */
public class IntCellB {

    /** Field value. */
    public static int value;
}
