package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class ResTypeF {
    public static int library_tab_title = R.string.library_tab_title;
    public static int library_title = R.string.library_title;
    public static int other_user_collection_title = R.string.other_user_collection_title;
    public static int searchMenu = R.string.searchMenu;
    public static int user_collection_title = R.string.user_collection_title;
}
