package app.di;

/** Field cell for ConfigHolder. */
public class ConfigHolder {

    /** Field count. */
    public static int count;

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
