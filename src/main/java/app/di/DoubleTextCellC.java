package app.di;

/** Field cell for DoubleTextCellC. */
public class DoubleTextCellC {

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
