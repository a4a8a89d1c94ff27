package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class Strings {
    public static int blocked_users_empty_description = R.string.blocked_users_empty_description;
    public static int blocked_users_empty_title = R.string.blocked_users_empty_title;
    public static int blocked_users_no_result_title = R.string.blocked_users_no_result_title;
    public static int blocked_users_search_hint = R.string.blocked_users_search_hint;
}
