package app.di;

/** Field cell for TextCellA. */
public class TextCellA {

    /** Field text. */
    public static String text = "";
}
