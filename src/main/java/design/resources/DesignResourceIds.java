package design.resources;

/**
 * Drawable resource ids, each field named for the resource it holds.
 */
public abstract class DesignResourceIds {
    public static int ic_option_default = com.solvirel.app.R.drawable.ic_option_default;
}
