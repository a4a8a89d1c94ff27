package app.resources;

/**
 * View and menu item ids, each field named for the resource it holds.
 */
public abstract class ViewIds {
    public static int action_mode_title = R.id.action_mode_title;
    public static int action_unfollow_all = R.id.action_unfollow_all;
    public static int content_state_view = R.id.content_state_view;
    public static int download_icon = R.id.download_icon;
    public static int menu_edit = R.id.menu_edit;
    public static int menu_search = R.id.menu_search;
}
