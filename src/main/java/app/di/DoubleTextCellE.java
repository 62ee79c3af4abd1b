package app.di;

/** Field cell for DoubleTextCellE. */
public class DoubleTextCellE {

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
