package resources;

/**
 * Drawable resource ids, each field named for the resource it holds.
 */
public abstract class Drawables {
    public static int placeholder = R.drawable.placeholder;
}
