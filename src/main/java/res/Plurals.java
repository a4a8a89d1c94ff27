package res;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class Plurals {
    public static int ratingsCountPlural = R.plurals.ratingsCountPlural;
    public static int readsCountPlural = R.plurals.readsCountPlural;
    public static int readsTextPlural = R.plurals.readsTextPlural;
}
