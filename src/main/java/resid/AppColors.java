/*
 * Copies Android colour resource ids from the app's generated R.color class into static int
 * fields.
 */
package resid;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class AppColors {
    /**
     * Being non-final, each field takes its R.color value when this class initializes, and any
     * code may reassign it later.
     */
    public static int background = com.solvirel.app.R.color.background;
    public static int disabledText = com.solvirel.app.R.color.disabledText;
    public static int plan_list_divider = com.solvirel.app.R.color.plan_list_divider;
    public static int planGridDecoration = com.solvirel.app.R.color.planGridDecoration;
    public static int primary = com.solvirel.app.R.color.primary;
    public static int textDisabled = com.solvirel.app.R.color.textDisabled;
    public static int textPrimary = com.solvirel.app.R.color.textPrimary;
    public static int textSecondary = com.solvirel.app.R.color.textSecondary;
}
