package app.resources;

/**
 * Attribute ids, each field named for the resource it holds.
 */
public abstract class StateAttrResources {
    public static int actionBarBackground = R.attr.actionBarBackground;
    public static int downloadIdle = R.attr.downloadIdle;
    public static int extraDrawableState = R.attr.extraDrawableState;
}
