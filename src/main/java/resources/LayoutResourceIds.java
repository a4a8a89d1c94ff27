package resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class LayoutResourceIds {
    public static int activityDictionary = R.layout.activity_dictionary;
    public static int fragmentDictionary = R.layout.fragment_dictionary;
}
