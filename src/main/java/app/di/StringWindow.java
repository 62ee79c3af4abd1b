package app.di;

/** Holds a string together with its length. */
public final class StringWindow {
    public final String text;
    public final int length;

    private int hashState = 0;

    public StringWindow(String value) {
        this.text = value;
        // A null value throws NullPointerException. The length is fixed at construction.
        this.length = value.length();
    }
}
