package app.di;

/** Field cell for DoubleTextCellF. */
public class DoubleTextCellF {

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
