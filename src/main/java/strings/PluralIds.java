package strings;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralIds {
    public static int skipBackDescription = com.solvirel.app.R.plurals.skipBackDescription;
    public static int skipForwardDescription = com.solvirel.app.R.plurals.skipForwardDescription;
}
