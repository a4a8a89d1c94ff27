/*
 * Mirrors plural resource ids from R.plurals as non-final static ints, filled when the class
 * initializes. Because they are not final, they cannot serve as switch case labels or annotation
 * values.
 */
package app.resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralsRes {
    /**
     * A plural id gives text only together with a count, so the same field can give different
     * wording for, say, 1 and 5 under the locale's plural rules.
     */
    public static int downloads_count = R.plurals.downloads_count;
    public static int downloads_progress = R.plurals.downloads_progress;
    public static int expiring_in_days = R.plurals.expiring_in_days;
    public static int galaxyGiftsFreeTrialDays = R.plurals.galaxyGiftsFreeTrialDays;
    public static int metadata_count = R.plurals.metadata_count;
    public static int metadata_plural_count = R.plurals.metadata_plural_count;
    public static int O0 = R.plurals.O0;
    public static int P0 = R.plurals.P0;
    public static int Q0 = R.plurals.Q0;
    public static int R0 = R.plurals.R0;
    public static int ratings_count = R.plurals.ratings_count;
    public static int ratingsCountDescription = R.plurals.ratingsCountDescription;
    public static int S0 = R.plurals.S0;
    public static int sheetMusicPageCount = R.plurals.sheetMusicPageCount;
    public static int T0 = R.plurals.T0;
    public static int translatorsLabel = R.plurals.translatorsLabel;
    public static int U0 = R.plurals.U0;
    public static int V0 = R.plurals.V0;
    public static int W0 = R.plurals.W0;
    public static int X0 = R.plurals.X0;
}
