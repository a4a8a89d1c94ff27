package resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralResourceIds {
    public static int bulk_unfollow_message = R.plurals.bulk_unfollow_message;
    public static int bulk_unfollow_title = R.plurals.bulk_unfollow_title;
    public static int removeFromLibraryMessage = R.plurals.removeFromLibraryMessage;
    public static int removeFromLibraryTitle = R.plurals.removeFromLibraryTitle;
    public static int removeRecentTitlesMessage = R.plurals.removeRecentTitlesMessage;
    public static int removeRecentTitlesTitle = R.plurals.removeRecentTitlesTitle;
}
