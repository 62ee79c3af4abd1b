package app.di;

/** Field cell for DoubleTextCellA. */
public class DoubleTextCellA {

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
