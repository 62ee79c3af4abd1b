package app.di;

/** Field cell for DoubleTextCellD. */
public class DoubleTextCellD {

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
