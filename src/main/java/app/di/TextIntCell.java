package app.di;

/** Field cell for TextIntCell. */
public class TextIntCell {

    /** Field count. */
    public static int count;

    /** Field ratio. */
    public static double ratio;

    /** Field text. */
    public static String text = "";
}
