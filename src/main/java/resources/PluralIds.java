/*
 * Holds plural string resource ids, copied from R when the class first initializes.
 */
package resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralIds {
    /**
     * Each id is passed to getQuantityString with a count, which picks the form by the locale's
     * plural rules, so getQuantityString(pagesLeft, 1, 1) and getQuantityString(pagesLeft, 5, 5)
     * can yield different wording.
     */
    public static int downgrading_with_unlocks = R.plurals.downgrading_with_unlocks;
    public static int downloadCount = R.plurals.downloadCount;
    public static int pagesLeft = R.plurals.pagesLeft;
    public static int pluralHelperRemaining = R.plurals.pluralHelperRemaining;
    public static int pluralVotes = R.plurals.pluralVotes;
    public static int quoteTruncatedMessage = R.plurals.quoteTruncatedMessage;
    public static int read_free_days = R.plurals.read_free_days;
    public static int read_free_days_audiobook = R.plurals.read_free_days_audiobook;
    public static int ugc_days = R.plurals.ugc_days;
    public static int unlocks_available = R.plurals.unlocks_available;
    public static int unlocks_available_with_refresh_date = R.plurals.unlocks_available_with_refresh_date;
}
