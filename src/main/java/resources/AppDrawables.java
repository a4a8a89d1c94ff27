package resources;

/**
 * Drawable resource ids, each field named for the resource it holds.
 */
public abstract class AppDrawables {
    public static int defaultCover = R.drawable.default_cover;
}
