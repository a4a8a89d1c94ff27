package app.resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class Menus {
    public static int blocked_users_action_mode_menu = R.menu.blocked_users_action_mode_menu;
    public static int blocked_users_menu = R.menu.blocked_users_menu;
}
