package resid;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class TabIcons {
    public static int defaultIcon = com.solvirel.app.R.color.defaultIcon;
}
