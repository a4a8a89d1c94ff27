package app.media2;

/**
 * Media drawable ids
 */
public abstract class DrawableIds {
    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static int placeholderIcon = R.drawable.ic_launcher_gradient;
}
