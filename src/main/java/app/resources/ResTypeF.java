package app.resources;

/**
 * Menu resource ids, each field named for the menu it holds (searchMenu is menu/search_menu).
 */
public abstract class ResTypeF {
    public static int library_tab_title = R.menu.library_tab_title;
    public static int library_title = R.menu.library_title;
    public static int other_user_collection_title = R.menu.other_user_collection_title;
    public static int searchMenu = R.menu.search_menu;
    public static int user_collection_title = R.menu.user_collection_title;
}
