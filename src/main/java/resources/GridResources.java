package resources;

/**
 * Integer resource ids, each field named for the resource it holds.
 */
public abstract class GridResources {
    public static int plan_list_columns = R.integer.plan_list_columns;
    public static int planGridColumns = R.integer.planGridColumns;
}
