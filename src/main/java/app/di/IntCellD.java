package app.di;

/** Field cell for IntCellD. */
public class IntCellD {

    /** Field value. */
    public static int value;
}
