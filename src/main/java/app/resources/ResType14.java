package app.resources;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class ResType14 {
    public static int dialogTheme = R.style.dialogTheme;
}
