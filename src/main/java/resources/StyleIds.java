/*
 * Holds style and theme resource ids copied from R at class initialization; an id is passed where
 * a style resource is expected, such as a theme or a dialog style argument.
 */
package resources;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class StyleIds {
    public static int alert_dialog_theme = R.style.alert_dialog_theme;
    public static int defaultTheme = R.style.defaultTheme;
    public static int redeemDialog = R.style.redeemDialog;
    public static int toolbarSubtitle = R.style.toolbarSubtitle;
    public static int toolbarTitle = R.style.toolbarTitle;
    public static int toolbarTitleWithSubtitle = R.style.toolbarTitleWithSubtitle;
    public static int transparentBackgroundTheme = R.style.transparentBackgroundTheme;
}
