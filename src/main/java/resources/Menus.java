package resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class Menus {
    public static int menu_bulk_add_to_list = R.menu.menu_bulk_add_to_list;
    public static int menu_bulk_delete = R.menu.menu_bulk_delete;
    public static int menu_bulk_finished = R.menu.menu_bulk_finished;
    public static int menu_search = R.menu.menu_search;
}
