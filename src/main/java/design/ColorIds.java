package design;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class ColorIds {
    public static int readerBackgroundColor = R.color.readerBackgroundColor;
    public static int readerTextColor = R.color.readerTextColor;
}
