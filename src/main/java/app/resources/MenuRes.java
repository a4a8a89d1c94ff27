package app.resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class MenuRes {
    public static int accountSettings = R.menu.account_settings;
}
