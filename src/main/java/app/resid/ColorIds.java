package app.resid;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class ColorIds {
    public static int dialog_red = R.color.dialog_red;
    public static int dialog_red_disabled = R.color.dialog_red_disabled;
    public static int errorSeverityColor = R.color.errorSeverityColor;
    public static int notificationColor = R.color.notificationColor;
    public static int upsellLink = R.color.upsellLink;
    public static int warningSeverityColor = R.color.warningSeverityColor;
}
