package resources;

/**
 * View and menu item ids, each field named for the resource it holds.
 */
public abstract class IdRes {
    public static int miniPlayerV3RootView = R.id.miniPlayerV3RootView;
}
