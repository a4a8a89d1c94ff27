package app.resid;

/**
 * Boolean resource ids, each field named for the resource it holds.
 */
public abstract class BoolResources {
    public static int tablet = R.bool.tablet;
    public static int useDialogDrawer = R.bool.useDialogDrawer;
    public static int wideLayout = R.bool.wideLayout;
}
