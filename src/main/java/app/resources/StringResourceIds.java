package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class StringResourceIds {
    public static int placeholderImageCount = R.string.placeholderImageCount;
}
