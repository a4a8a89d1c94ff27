package resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class Strings {
    public static int interest_list_title = R.string.interest_list_title;
    public static int library_both_types_filter_option = R.string.library_both_types_filter_option;
    public static int search_text = R.string.search_text;
    public static int your_most_recent_ebooks = R.string.your_most_recent_ebooks;
}
