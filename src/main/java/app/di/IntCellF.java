package app.di;

/** Field cell for IntCellF. */
public class IntCellF {

    /** Field value. */
    public static int value;
}
