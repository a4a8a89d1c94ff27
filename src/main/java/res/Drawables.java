package res;

/**
 * Drawable resource ids, each field named for the resource it holds.
 */
public abstract class Drawables {
    public static int iconDrawable = R.drawable.icon_drawable;
}
