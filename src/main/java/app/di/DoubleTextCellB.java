package app.di;

/** Field cell for DoubleTextCellB. */
public class DoubleTextCellB {

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
