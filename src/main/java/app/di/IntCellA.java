package app.di;

/** Field cell for IntCellA. */
public class IntCellA {

    /** Field value. */
    public static int value;
}
