package app.resources.ids;

/**
 * View and menu item ids, each field named for the resource it holds.
 */
public abstract class ToastIds {
    public static int toastContainer = com.solvirel.app.R.id.toastContainer;
    public static int toastText = com.solvirel.app.R.id.toastText;
}
