package theme;

/**
 * Dimension resource ids, each field named for the resource it holds.
 */
public abstract class ThemeDimenRes {
    public static int badgeTextSizeLarge = com.solvirel.app.R.dimen.badgeTextSizeLarge;
    public static int badgeTextSizeMedium = com.solvirel.app.R.dimen.badgeTextSizeMedium;
    public static int badgeTextSizeSmall = com.solvirel.app.R.dimen.badgeTextSizeSmall;
}
