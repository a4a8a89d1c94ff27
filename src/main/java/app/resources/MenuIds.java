package app.resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class MenuIds {
    public static int collectionsMenu = R.menu.collections_menu;
}
