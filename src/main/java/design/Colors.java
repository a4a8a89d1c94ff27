package design;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class Colors {
    public static int clear_filters_disabled = R.color.clear_filters_disabled;
    public static int clear_filters_enabled = R.color.clear_filters_enabled;
    public static int colorActive = R.color.colorActive;
    public static int colorInactive = R.color.colorInactive;
}
