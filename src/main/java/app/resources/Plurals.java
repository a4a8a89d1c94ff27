package app.resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class Plurals {
    public static int collectionCountPlural = R.plurals.collectionCountPlural;
    public static int documentCountPlural = R.plurals.documentCountPlural;
}
