package app.di;

/** Field cell for IntCellC. */
public class IntCellC {

    /** Field value. */
    public static int value;
}
