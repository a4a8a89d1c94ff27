package resources;

/**
 * View and menu item ids, each field named for the resource it holds.
 */
public abstract class Ids {
    public static int action_bulk_edit = R.id.action_bulk_edit;
    public static int action_sort = R.id.action_sort;
    public static int actionSearch = R.id.actionSearch;
    public static int bulk_add_to_list = R.id.bulk_add_to_list;
    public static int bulk_delete = R.id.bulk_delete;
    public static int bulk_finished = R.id.bulk_finished;
    public static int drawer = R.id.drawer;
}
