package resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class Plurals {
    public static int documentsInSeries = R.plurals.documentsInSeries;
    public static int minutes = R.plurals.minutes;
}
