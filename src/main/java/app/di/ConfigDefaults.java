package app.di;

/** Field cell for ConfigDefaults. */
public class ConfigDefaults {

    /** Field count. */
    public static int count;

    /** Field ratio. */
    public static float ratio;

    /** Field text. */
    public static String text;

    static {
        // Writes ConfigHolder.count and TextCellA.text, not this class's own count and text.
        ConfigHolder.count = 0;
        ratio = 0.0F;
        TextCellA.text = "";
    }
}
