package app.resources;

/**
 * Dimension resource ids, each field named for the resource it holds.
 */
public abstract class Dimens {
    public static int overlay_padding = R.dimen.overlay_padding;
}
