package resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class MenuRes {
    public static int textSelection = R.menu.text_selection;
    public static int textSelectionMore = R.menu.text_selection_more;
}
