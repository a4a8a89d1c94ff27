package app.resources;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class StyleIds {
    public static int dialogTheme = R.style.dialogTheme;
    public static int resourceAnimIn = R.style.resourceAnimIn;
    public static int resourceAnimOut = R.style.resourceAnimOut;
}
