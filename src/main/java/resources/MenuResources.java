package resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class MenuResources {
    public static int menuDev = R.menu.menu_dev;
    public static int menuSearch = R.menu.menu_search;
}
