package app.resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class ResourceMenus {
    public static int pelveTorCategory = R.menu.pelve_tor_category;
    public static int pelveTorCategoryList = R.menu.pelve_tor_category_list;
    public static int supportMenu = R.menu.support_menu;
}
