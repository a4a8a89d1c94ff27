package theme;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class ColorIds {
    public static int LINK_TEXT = com.solvirel.app.R.color.LINK_TEXT;
}
