package app.resources.ids;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class LayoutIds {
    public static int toastLayout = com.solvirel.app.R.layout.toast_layout;
}
