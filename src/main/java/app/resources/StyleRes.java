package app.resources;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class StyleRes {
    public static int dialogTheme = R.style.dialogTheme;
    public static int tagButton = R.style.tagButton;
}
