package app.resid;

/**
 * Drawable resource ids, each field named for the resource it holds.
 */
public abstract class IconRes {
    public static int DefaultInLibraryIcon = R.drawable.default_in_library_icon;
    public static int DefaultNotInLibraryIcon = R.drawable.default_not_in_library_icon;
}
